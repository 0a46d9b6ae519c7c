/*
 * Customer lookups for one employee, plus a distance request to any URL the caller builds.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.CustomerResponseItem
import com.torritia.mbi.data.source.remote.response.DistanceResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface CustomerApi {

    /**
     * active defaults to true, so callers must pass false explicitly to change that filter.
     */
    @GET("/api/android/customers")
    suspend fun getCustomer(
        @Header("Authorization") token: String,
        @Query("employeeId") employeeId: Long,
        @Query("active") active: Boolean = true
    ): List<CustomerResponseItem>

    /**
     * The caller passes the whole URL, absolute or relative to the base URL, and no Authorization
     * header is added.
     */
    @GET
    suspend fun getDistance(@Url url: String): DistanceResponse
}
