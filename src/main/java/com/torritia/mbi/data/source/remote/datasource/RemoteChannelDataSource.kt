/*
 * Fetches the channel list through ChannelApi with the given token, exposed as a cold Flow that
 * runs the call on the IO dispatcher each time it is collected. It emits SUCCESS for a non-empty
 * list and Empty for an empty one. catch maps thrown exceptions to emitted failure states, so
 * callers branch on the ApiResponse type rather than handling exceptions.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.ChannelApi
import com.torritia.mbi.data.source.remote.response.Channel
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class RemoteChannelDataSource @Inject constructor(
    private val channelApi: ChannelApi
) {
    suspend fun getAllChannel(token: String): Flow<ApiResponse<List<Channel>>> {
        return flow {
            val response = channelApi.getChannel(token)
            if (response.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(response))
            } else {
                emit(ApiResponse.Empty)
            }
        }.catch { e ->
            when (e) {
                is HttpException -> {
                    emit(ApiResponse.ERROR(e.toString()))
                }
                is SocketTimeoutException -> {
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                is UnknownHostException -> {
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                else -> {
                    emit(ApiResponse.ERROR(e.toString()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
