/*
 * Fetches the sales-failed reasons with one authorized GET. No filter, paging or sort parameters
 * are sent.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.SalesFailedReasonResponseItem
import retrofit2.http.GET
import retrofit2.http.Header

interface SalesFailedReasonApi {

    @GET("/api/sales-failed-reasons")
    suspend fun getSalesFailedReason(
        @Header("Authorization") token: String
    ): List<SalesFailedReasonResponseItem>

}
