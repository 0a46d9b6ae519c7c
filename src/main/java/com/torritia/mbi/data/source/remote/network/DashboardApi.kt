/*
 * Dashboard data for one employee and date range, plus a dashboard search.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.DashboardResponse
import com.torritia.mbi.data.source.remote.response.MetabaseDashboardUrlResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DashboardApi {
    /**
     * from and to are sent unchanged as strings, so the caller decides their date format.
     */
    @GET("/api/android/dashboard")
    suspend fun getDashboardData(
        @Header("Authorization") token: String,
        @Query("employeeId") employeeId: Long,
        @Query("from") from: String,
        @Query("to") to: String
    ): DashboardResponse

    /**
     * Searches dashboards with a query that defaults to MA and returns every match as a list.
     */
    @GET("/api/_search/dashboards")
    suspend fun getMetabaseUrl(
        @Header("Authorization") token: String,
        @Query("query") query: String = "MA"
    ) : List<MetabaseDashboardUrlResponse>
}
