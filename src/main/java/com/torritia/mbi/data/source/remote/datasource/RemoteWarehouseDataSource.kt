/*
 * Fetches the warehouse list for a token and turns the outcome into one ApiResponse emission:
 * SUCCESS with a non-empty list, Empty, or an error carrying the exception text.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.WarehouseApi
import com.torritia.mbi.data.source.remote.response.WarehouseResponse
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
class RemoteWarehouseDataSource @Inject constructor(
    private val warehouseApi: WarehouseApi
) {

    /**
     * Nothing runs until the returned flow is collected, and each collection makes a new request.
     */
    suspend fun getWarehouse(token: String): Flow<ApiResponse<List<WarehouseResponse>>> {
        // flowOn sits after both the request and catch, so both run on the IO dispatcher.
        return flow {
            val warehouse = warehouseApi.getWarehouse(token)
            // An empty list is reported as Empty rather than SUCCESS with no items.
            if (warehouse.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(warehouse))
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
    }
}
