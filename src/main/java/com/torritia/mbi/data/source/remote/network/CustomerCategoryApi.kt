/*
 * Loads all customer categories in one authorized GET, with no paging or filter parameters.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.CustomerCategory
import retrofit2.http.GET
import retrofit2.http.Header

interface CustomerCategoryApi {
    @GET("/api/customer-categories")
    suspend fun getCategory(
        @Header("Authorization") token: String
    ): List<CustomerCategory>
}
