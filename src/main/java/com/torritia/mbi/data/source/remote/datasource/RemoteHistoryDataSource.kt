/*
 * Loads paged sales order and visit history from HistoryApi and wraps each result in a Flow of
 * ApiResponse. Each method makes one API call when the flow is collected and runs it on
 * Dispatchers.IO. A non-empty list is emitted as SUCCESS and an empty list as Empty. Thrown
 * exceptions are turned into ERROR or NOINTERNET instead of reaching the collector.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.model.SalesOrderHistoryDataModel
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.HistoryApi
import com.torritia.mbi.data.source.remote.response.VisitHistoryResponse
import com.torritia.mbi.data.utils.dataMapper.DataMapper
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
class RemoteHistoryDataSource @Inject constructor(private val historyApi: HistoryApi) {
    /**
     * Sales order responses are converted to data models with DataMapper before they are emitted.
     */
    suspend fun getAllSalesOrderHistory(
        token: String,
        customerId: Long,
        startDate: String,
        endDate: String,
        page: Int
    ): Flow<ApiResponse<List<SalesOrderHistoryDataModel>>> {
        // The request runs only when the flow is collected. In the catch below, timeouts and
        // unknown hosts become NOINTERNET, and HTTP or other exceptions become ERROR; each carries
        // the exception's toString text.
        return flow {
            val dataList =
                historyApi.getAllSalesOrderHistory(token, customerId, startDate, endDate, page)
            // An empty page yields Empty, never SUCCESS with an empty list, so collectors can use
            // it to stop paging.
            if (dataList.isNotEmpty()) {
                emit(
                    ApiResponse.SUCCESS(
                        data = DataMapper.mapSalesOrderHistoryResponsesToSalesHistoryDataModels(
                            dataList
                        )
                    )
                )
            } else emit(ApiResponse.Empty)
        }.catch { exception ->
            when (exception) {
                is HttpException -> emit(ApiResponse.ERROR(exception.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(exception.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(exception.toString()))
                else -> emit(ApiResponse.ERROR(exception.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This mirrors the sales order method, but it filters by customer code and emits the raw
     * responses.
     */
    suspend fun getAllVisitHistory(
        token: String,
        customerCode: String,
        startDate: String,
        endDate: String,
        page: Int
    ): Flow<ApiResponse<List<VisitHistoryResponse>>> {
        return flow {
            val dataList =
                historyApi.getAllVisitHistory(token, customerCode, startDate, endDate, page)
            if (dataList.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(data = dataList))
            } else emit(ApiResponse.Empty)
        }.catch { exception ->
            when (exception) {
                is HttpException -> emit(ApiResponse.ERROR(exception.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(exception.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(exception.toString()))
                else -> emit(ApiResponse.ERROR(exception.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }
}
