/*
 * Fetches geofence data through the injected API and reports the outcome as an ApiResponse emitted
 * by a cold flow. The request runs only when the flow is collected, on the IO dispatcher. A
 * non-empty list gives its first element as SUCCESS and an empty list gives Empty. Thrown errors
 * are turned into ERROR or NOINTERNET values.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.GeofenceApi
import com.torritia.mbi.data.source.remote.response.GeofenceResponse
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
class RemoteGeofenceDataSource @Inject constructor(
    private val geofenceApi: GeofenceApi
) {
    suspend fun getGeofence(token: String): Flow<ApiResponse<GeofenceResponse>> {
        return flow {
            val response = geofenceApi.getGeofence(token)
            // Only element 0 is kept, so a list of three geofences yields just the first.
            if (response.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(response[0]))
            } else {
                emit(ApiResponse.Empty)
            }
        }.catch { e ->
            when (e) {
                is HttpException -> {
                    emit(ApiResponse.ERROR(e.toString()))
                }
                is SocketTimeoutException -> {
                    // Timeouts and unresolved hosts both map to NOINTERNET, so collectors cannot
                    // tell them apart.
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                is UnknownHostException -> {
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                else -> {
                    // Any other throwable from the upstream block also becomes ERROR carrying its
                    // toString text.
                    emit(ApiResponse.ERROR(e.toString()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
