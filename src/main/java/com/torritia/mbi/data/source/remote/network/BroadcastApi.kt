/*
 * Fetches broadcast messages with one authorized GET and parses the body straight into a list of
 * BroadcastResponse.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.BroadcastResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface BroadcastApi {

    @GET("/api/broadcast-messages")
    suspend fun getBroadcastList(
        @Header("Authorization") token: String): List<BroadcastResponse>

}
