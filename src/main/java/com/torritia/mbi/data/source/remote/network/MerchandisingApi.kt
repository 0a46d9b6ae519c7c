/*
 * Lists merchandise types in one authorized GET. size defaults to 2000, and no page parameter is
 * sent.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.MerchandisingTypeResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface MerchandisingApi {

    @GET("/api/merchandise-types")
    suspend fun getMerchandisingType(
        @Header("Authorization") token: String,
        @Query("size") size: Int = 2000
    ): List<MerchandisingTypeResponse>

}
