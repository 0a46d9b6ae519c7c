/*
 * Wraps the payment term API call in a cold flow that emits one ApiResponse: SUCCESS for a
 * non-empty list, Empty for an empty one, or a state built from a caught exception. Timeouts and
 * unknown hosts map to NOINTERNET; HTTP and other failures map to ERROR. The request runs on the
 * IO dispatcher.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.PaymentTermApi
import com.torritia.mbi.data.source.remote.response.PaymentTerm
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
class RemotePaymentTermsDataSource @Inject constructor(
    private val paymentTermApi: PaymentTermApi
) {

    suspend fun getAllPaymentTerm(token: String): Flow<ApiResponse<List<PaymentTerm>>>{
        // Nothing runs until collection, and each collection calls the API again.
        return flow {
            val response = paymentTermApi.getAllPaymentTerm(token)
            // An empty list becomes Empty, not SUCCESS with no data.
            if(response.isNotEmpty()){
                emit(ApiResponse.SUCCESS(data = response))
            }else{
                emit(ApiResponse.Empty)
            }
        }.catch { e ->
            when(e){
                is HttpException -> emit(ApiResponse.ERROR(errorMessage = e.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(errorMessage = e.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(errorMessage = e.toString()))
                else -> emit(ApiResponse.ERROR(errorMessage = e.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }
}
