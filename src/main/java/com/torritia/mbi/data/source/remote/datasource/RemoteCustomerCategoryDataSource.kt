/*
 * Wraps one customer-category request from CustomerCategoryApi in a cold Flow that emits one
 * ApiResponse: SUCCESS for a non-empty list, Empty for an empty one, or NOINTERNET/ERROR when the
 * request throws. Nothing runs until the flow is collected, and each collection repeats the
 * request on the IO dispatcher.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.CustomerCategoryApi
import com.torritia.mbi.data.source.remote.response.CustomerCategory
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
class RemoteCustomerCategoryDataSource @Inject constructor(private val customerCategoryApi: CustomerCategoryApi) {

    suspend fun getAllCustomerCategory(token: String): Flow<ApiResponse<List<CustomerCategory>>> {
        return flow {
            val response = customerCategoryApi.getCategory(token)

            // An empty list is reported as Empty rather than SUCCESS, so collectors never get
            // SUCCESS with no items.
            if (response.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(response))
            } else {
                emit(ApiResponse.Empty)
            }
        }
            .catch { e ->
                when (e) {
                    is HttpException -> {
                        // The catch operator only sees failures from the request above it.
                        // Timeouts and unresolvable hosts become NOINTERNET, while HTTP errors and
                        // any other exception become ERROR, carrying the exception's toString.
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
