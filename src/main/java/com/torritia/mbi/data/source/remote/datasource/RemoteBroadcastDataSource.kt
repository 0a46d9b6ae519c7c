/*
 * Wraps one BroadcastApi broadcast-list request in a cold Flow that emits one ApiResponse: SUCCESS
 * with the list, Empty for a list with no items, or a failure state built from the exception text.
 * The request runs only when the flow is collected, on the IO dispatcher because of flowOn. catch
 * turns upstream failures into emitted values instead of letting them reach the collector.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.BroadcastApi
import com.torritia.mbi.data.source.remote.response.BroadcastResponse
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
class RemoteBroadcastDataSource @Inject constructor(
    private val broadcastApi: BroadcastApi
) {
    suspend fun getBroadcastList(token: String): Flow<ApiResponse<List<BroadcastResponse>>> {
        return flow {
            val response = broadcastApi.getBroadcastList(token)
            // An empty list is reported as Empty rather than SUCCESS, so a SUCCESS emitted here
            // always carries at least one item.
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
