/*
 * Fetches the product promotion list through the injected API and turns the outcome into a cold
 * flow of ApiResponse states. A non-empty result becomes SUCCESS, an empty one Empty, and
 * exceptions thrown by the request are caught and emitted as NOINTERNET or ERROR carrying the
 * exception's text. The request and the error mapping run on the IO dispatcher, and nothing
 * happens until the flow is collected.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.ProductPromotionApi
import com.torritia.mbi.data.source.remote.response.ProductPromotionResponseItem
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
class RemoteProductPromotionDataSource @Inject constructor(
    private val productPromotionApi: ProductPromotionApi
) {

    /**
     * The token is passed unchanged to the API, and each collection of the returned flow makes a
     * fresh request.
     */
    suspend fun getProductPromotionList(token: String): Flow<ApiResponse<List<ProductPromotionResponseItem>>> =
        flow<ApiResponse<List<ProductPromotionResponseItem>>> {
            val response = productPromotionApi.getProductPromotionList(token)
            // A list with 0 items yields Empty rather than SUCCESS with an empty list, so
            // collectors can tell "no promotions" apart from data.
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
                    // Timeouts and failed host lookups both count as no connection.
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                is UnknownHostException -> {
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                else -> {
                    // Any other failure becomes a generic ERROR, and the flow completes after
                    // emitting it.
                    emit(ApiResponse.ERROR(e.toString()))
                }

            }
        }.flowOn(Dispatchers.IO)

}
