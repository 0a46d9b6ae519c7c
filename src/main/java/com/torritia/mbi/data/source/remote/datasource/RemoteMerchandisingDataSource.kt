/*
 * Wraps the merchandising-type API call in a cold Flow that emits a single ApiResponse per
 * collection, running on the IO dispatcher. A non-empty list becomes SUCCESS and an empty one
 * Empty, while thrown exceptions become NOINTERNET or ERROR.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.MerchandisingApi
import com.torritia.mbi.data.source.remote.response.MerchandisingTypeResponse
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
class RemoteMerchandisingDataSource @Inject constructor(
    private val merchandisingApi: MerchandisingApi
) {

    suspend fun getMerchandisingType(
        token: String,
    ): Flow<ApiResponse<List<MerchandisingTypeResponse>>> {
        // The request runs each time the flow is collected, not when this function is called.
        return flow {
            val response = merchandisingApi.getMerchandisingType(token)
            if (response.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(response))
            } else {
                emit(ApiResponse.Empty)
            }
        }.catch { e ->
            if (e is HttpException) {
                emit(ApiResponse.ERROR(e.toString()))
            } else if (e is SocketTimeoutException) {
                emit(ApiResponse.NOINTERNET(e.toString()))
            } else if (e is UnknownHostException) {
                emit(ApiResponse.NOINTERNET(e.toString()))
            } else {
                // Any other exception falls back to ERROR and keeps only its toString() text.
                emit(ApiResponse.ERROR(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

}
