/*
 * Wraps three product API calls as cold flows that emit one ApiResponse for each collection. A
 * non-empty or non-null result becomes SUCCESS, an empty or null one becomes Empty, and a thrown
 * exception is turned into an ERROR or NOINTERNET value instead of reaching the collector. Each
 * request runs on Dispatchers.IO through flowOn, so collectors on the main thread are not blocked.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.ProductApi
import com.torritia.mbi.data.source.remote.response.ProductRecommendationResponse
import com.torritia.mbi.data.source.remote.response.ProductResponseItem
import com.torritia.mbi.data.source.remote.response.WarehouseStockResponse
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

/**
 * One shared instance; its only state is the injected productApi.
 */
@Singleton
class RemoteProductDataSource @Inject constructor(private val productApi: ProductApi) {

    suspend fun getProductList(token:String): Flow<ApiResponse<List<ProductResponseItem>>> {
        // The flow is cold, so the request runs only when the flow is collected and runs again on
        // each new collection.
        return flow {
                productApi.getProductList(token).let {
                    // An empty list becomes Empty rather than SUCCESS with no items, letting
                    // callers show an empty state.
                    if(it.isNotEmpty()) emit(ApiResponse.SUCCESS(it))
                    else  emit(ApiResponse.Empty)
                }
            }
            .catch {
                // catch only sees exceptions from the upstream request, not from the collector.
                // Timeouts and unknown hosts map to NOINTERNET, and any other failure, HTTP errors
                // included, maps to ERROR. The exception's toString becomes the message.
                when(it){
                    is HttpException -> {
                        emit(ApiResponse.ERROR(it.toString()))
                    }
                    is SocketTimeoutException -> {
                        emit(ApiResponse.NOINTERNET(it.toString()))
                    }
                    is UnknownHostException -> {
                        emit(ApiResponse.NOINTERNET(it.toString()))
                    }
                    else -> emit(ApiResponse.ERROR(it.toString()))
                }
            }
            .flowOn(Dispatchers.IO)
    }

    suspend fun getProductRecommendation(token:String, productId:Long, customerId:Long): Flow<ApiResponse<ProductRecommendationResponse>>{
        return flow{
            productApi.getProductRecommendation(token, productId, customerId).let{
                // A null body becomes Empty, so SUCCESS always carries a non-null recommendation.
                if(it != null) emit(ApiResponse.SUCCESS(it))
                else  emit(ApiResponse.Empty)
            }
        }.catch {
            when(it){
                is HttpException -> {
                    emit(ApiResponse.ERROR(it.toString()))
                }
                is SocketTimeoutException -> {
                    emit(ApiResponse.NOINTERNET(it.toString()))
                }
                is UnknownHostException -> {
                    emit(ApiResponse.NOINTERNET(it.toString()))
                }
                else -> emit(ApiResponse.ERROR(it.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getWarehouseStock(token:String, warehouseId:Long): Flow<ApiResponse<List<WarehouseStockResponse>>>{
        return flow {
            productApi.getWarehouseStock(token, warehouseId).let {
                // The same rule applies here: an empty stock list for the warehouse becomes Empty.
                if(it.isNotEmpty()) emit(ApiResponse.SUCCESS(it))
                else  emit(ApiResponse.Empty)
            }
        }.catch {
            when(it){
                is HttpException -> {
                    emit(ApiResponse.ERROR(it.toString()))
                }
                is SocketTimeoutException -> {
                    emit(ApiResponse.NOINTERNET(it.toString()))
                }
                is UnknownHostException -> {
                    emit(ApiResponse.NOINTERNET(it.toString()))
                }
                else -> emit(ApiResponse.ERROR(it.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

}
