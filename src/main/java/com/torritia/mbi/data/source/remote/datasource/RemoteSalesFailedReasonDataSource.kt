/*
 * Loads all sales-failed reasons from the injected API as a cold flow of ApiResponse states. The
 * flow emits exactly one value per collection: SUCCESS for a non-empty list, Empty for an empty
 * one, or NOINTERNET or ERROR built from a caught exception's text. Collection runs the request on
 * the IO dispatcher.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.SalesFailedReasonApi
import com.torritia.mbi.data.source.remote.response.SalesFailedReasonResponseItem
import javax.inject.Inject
import javax.inject.Singleton
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class RemoteSalesFailedReasonDataSource @Inject constructor(
    private val salesFailedReasonApi: SalesFailedReasonApi
) {

    /**
     * flowOn moves both the request and the catch handler off the collector's thread.
     */
    suspend fun getAllSalesFailedReason(token: String): Flow<ApiResponse<List<SalesFailedReasonResponseItem>>> = flow {
        val response = salesFailedReasonApi.getSalesFailedReason(token)
        // For example, an empty list from the server gives Empty, while three reasons give SUCCESS
        // with all three.
        if (response.isNotEmpty())
            emit(ApiResponse.SUCCESS(response))
        else
            emit(ApiResponse.Empty)
    }.catch { e ->
        when (e) {
            is HttpException -> {
                emit(ApiResponse.ERROR(e.toString()))
            }
            is SocketTimeoutException -> {
                // A timeout is reported the same way as an unresolved host.
                emit(ApiResponse.NOINTERNET(e.toString()))
            }
            is UnknownHostException -> {
                emit(ApiResponse.NOINTERNET(e.toString()))
            }
            else -> {
                // Non-HTTP, non-network failures share the ERROR state with HTTP errors.
                emit(ApiResponse.ERROR(e.toString()))
            }

        }
    }.flowOn(Dispatchers.IO)

}
