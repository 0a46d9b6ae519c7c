package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.Channel
import retrofit2.http.GET
import retrofit2.http.Header

interface ChannelApi {

    /**
     * Needs only the token and returns every customer channel.
     */
    @GET("/api/channels")
    suspend fun getChannel(
        @Header("Authorization") token: String
    ): List<Channel>

}
