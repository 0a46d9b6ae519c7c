/*
 * Wraps each AbsentApi call in a cold flow that turns the call's outcome into a single ApiResponse
 * value for the collector. Nothing reaches the network until a collector starts the flow, and
 * flowOn then runs both the call and the catch block on Dispatchers.IO. Thrown errors never reach
 * the collector: timeouts and unknown hosts become NOINTERNET, and anything else becomes ERROR,
 * each carrying the exception's toString text.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.AbsentApi
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.request.BodyAbsentUpload
import com.torritia.mbi.data.source.remote.response.AbsentReasonResponse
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
class RemoteAbsentDataSource @Inject constructor(private val absentApi: AbsentApi) {
    suspend fun getAllAbsentReason(token: String): Flow<ApiResponse<List<AbsentReasonResponse>>> = flow {
        val response = absentApi.getAbsentReason(token)
        // An empty list emits Empty instead of SUCCESS, so collectors can tell "no reasons" apart
        // from a failure.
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

    suspend fun getAbsentData(token: String, employeeId: Long): Flow<ApiResponse<List<String>>> =flow {
        val response = absentApi.getAbsentDate(token, employeeId)
        // Follows the same empty-list rule: a list of zero dates emits Empty, not SUCCESS.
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

    suspend fun uploadAbsent(token: String, listAbsent: List<BodyAbsentUpload>, employeeId: Long): Flow<ApiResponse<String>> = flow {
        val response = absentApi.uploadAbsent(token, listAbsent, employeeId)
        // The status is checked by number alone, so a 201 emits SUCCESS("Success"), while a 404 or
        // 500 emits ERROR("Error") without reading the response body.
        if (response.code() < 300) {
            emit(ApiResponse.SUCCESS("Success"))
        } else {
            emit(ApiResponse.ERROR("Error"))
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
