/*
 * Turns two DashboardApi requests into cold flows, each emitting a single ApiResponse for the
 * caller to collect. Each flow runs its request on Dispatchers.IO through flowOn. Its catch turns
 * upstream exceptions into values: timeouts and unknown hosts become NOINTERNET, and HTTP errors
 * and everything else become ERROR carrying the exception's toString text.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.DashboardApi
import com.torritia.mbi.data.source.remote.response.DashboardResponse
import com.torritia.mbi.data.source.remote.response.MetabaseDashboardUrlResponse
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
class RemoteDashboardDataSource @Inject constructor(
    private val dashboardApi: DashboardApi,
) {
    /**
     * Nothing is sent until the flow is collected, and each new collection sends the request
     * again.
     */
    suspend fun getDashboardData(
        token: String,
        employeeId: Long,
        from: String,
        to: String
    ): Flow<ApiResponse<DashboardResponse>> = flow {
        val response = dashboardApi.getDashboardData(token, employeeId, from, to)

        // Only a null body maps to Empty; any non-null response goes out whole as SUCCESS, even if
        // its fields are empty.
        if (response != null) {
            emit(ApiResponse.SUCCESS(response))
        } else {
            emit(ApiResponse.Empty)
        }
    }.catch { e ->
        when (e) {
            is HttpException -> emit(ApiResponse.ERROR(e.toString()))
            is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(e.toString()))
            is UnknownHostException -> emit(ApiResponse.NOINTERNET(e.toString()))
            else -> emit(ApiResponse.ERROR(e.toString()))
        }
    }.flowOn(Dispatchers.IO)


    suspend fun getMetabaseUrl(token: String): Flow<ApiResponse<List<MetabaseDashboardUrlResponse>>> =
        flow {
            val response = dashboardApi.getMetabaseUrl(token)

            // Both a null and an empty list map to Empty, so SUCCESS here always holds at least
            // one element.
            if (response.isNullOrEmpty()) {
                emit(ApiResponse.Empty)
            } else {
                emit(ApiResponse.SUCCESS(response))
            }
        }.catch { e ->
            when (e) {
                is HttpException -> emit(ApiResponse.ERROR(e.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(e.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(e.toString()))
                else -> emit(ApiResponse.ERROR(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
}
