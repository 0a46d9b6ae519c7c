/*
 * Must-stock lookup in two steps: getMustStockPeriod lists the ACTIVE periods, and a period's id
 * is then passed to getMustStockByPeriodId to fetch its items.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.MustStockPeriodResponse
import com.torritia.mbi.data.source.remote.response.MustStockResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface MustStockApi {
    @GET("/api/must-stock-periods")
    suspend fun getMustStockPeriod(
        @Header("Authorization") token: String,
        @Query("status.equals") status: String = "ACTIVE",
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 2000
    ): List<MustStockPeriodResponse>

    /**
     * Wrapped in Response, so a non-2xx status comes back as a value with isSuccessful false
     * instead of throwing, and body() is then null.
     */
    @GET("/api/must-stocks")
    suspend fun getMustStockByPeriodId(
        @Header("Authorization") token: String,
        @Query("periodId.equals") periodId: Long,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 2000
    ): Response<List<MustStockResponse>>

}
