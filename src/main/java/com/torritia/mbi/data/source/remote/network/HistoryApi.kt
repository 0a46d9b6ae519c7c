/*
 * Paged history for one customer between two inclusive callPlanVisitDate bounds. Sales orders are
 * matched by customerId and visits by customerCode, so callers need both identifiers.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.SalesOrderHistoryResponse
import com.torritia.mbi.data.source.remote.response.VisitHistoryResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface HistoryApi {

    /**
     * With the default size of 20, each step in page moves 20 orders further back, because results
     * are sorted newest orderDate first.
     */
    @GET("/api/sales-orders")
    suspend fun getAllSalesOrderHistory(
        @Header("Authorization") token: String,
        @Query("customerId.equals") customerId: Long,
        @Query("callPlanVisitDate.greaterThanOrEqual") startDate: String,
        @Query("callPlanVisitDate.lessThanOrEqual") endDate: String,
        @Query("page") page: Int,
        @Query("size") size: Int = 20,
        @Query("sort") sort: String = "orderDate,desc"
    ): List<SalesOrderHistoryResponse>

    /**
     * The default size of 2000 asks for a much larger page than the order history, sorted with the
     * latest startVisitTime first.
     */
    @GET("/api/call-plan-check-inout-histories")
    suspend fun getAllVisitHistory(
        @Header("Authorization") token: String,
        @Query("customerCode.equals") customerCode: String,
        @Query("callPlanVisitDate.greaterThanOrEqual") startDate: String,
        @Query("callPlanVisitDate.lessThanOrEqual") endDate: String,
        @Query("page") page: Int,
        @Query("size") size: Int = 2000,
        @Query("sort") sort: String = "startVisitTime,desc"
    ): List<VisitHistoryResponse>

}
