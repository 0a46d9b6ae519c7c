/*
 * Fetches customer data through CustomerApi as cold Flows of ApiResponse, and each flow runs its
 * request on the IO dispatcher when collected. getCustomer maps results to SUCCESS, Empty,
 * NOINTERNET or ERROR. getDistances handles failures differently: it only logs them, so that flow
 * can finish without emitting anything.
 */
package com.torritia.mbi.data.source.remote.datasource

import android.util.Log
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.CustomerApi
import com.torritia.mbi.data.source.remote.response.CustomerResponseItem
import com.torritia.mbi.data.source.remote.response.DistanceResponse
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
class RemoteCustomerDataSource @Inject constructor(private val customerApi: CustomerApi) {

    suspend fun getDistances(url: String) : Flow<ApiResponse<DistanceResponse>> {
        return flow {
            try {
                val response = customerApi.getDistance(url)

                // Success is judged by destinations alone, so a response with an empty
                // destinations list becomes Empty.
                if (response.destinations.isNotEmpty() ) {
                    emit(ApiResponse.SUCCESS(response))
                } else {
                    emit(ApiResponse.Empty)
                }
            } catch (e: Exception) {
                // The exception is logged under the tag Distance and not emitted, so collectors
                // see the flow complete with no value.
                Log.d("Distance", e.toString())
            }

        }
            .flowOn(Dispatchers.IO)
    }

    suspend fun getCustomer(token: String, employeeId: Long): Flow<ApiResponse<List<CustomerResponseItem>>> {
        return flow {
            val response = customerApi.getCustomer(token, employeeId)

            // An empty list becomes Empty, never a SUCCESS with no items.
            if (response.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(response))
            } else {
                emit(ApiResponse.Empty)
            }
        }
            .catch { e ->
                when (e) {
                    is HttpException -> {
                        // Only failures from the request and emission above reach here. Timeouts
                        // and unknown hosts become NOINTERNET, and everything else becomes ERROR
                        // with the exception text.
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
            }
            .flowOn(Dispatchers.IO)

    }

}
