/*
 * Wraps the supporting-files API call in a cold flow that emits a single ApiResponse: SUCCESS with
 * a non-empty list, Empty for an empty list, or ERROR or NOINTERNET from the catch step. The call
 * and the mapping run on the IO dispatcher.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.SalesmanSupportingFilesApi
import com.torritia.mbi.data.source.remote.response.SalesmanSupportingFileResponse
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
class RemoteSalesmanSupportingFilesDataSource @Inject constructor(
    private  val salesmanSupportingFilesApi: SalesmanSupportingFilesApi
) {
    /**
     * Nothing runs until the returned flow is collected, and each collection calls the API again
     * with the given token.
     */
    suspend fun getAllSupportingFiles(token: String): Flow<ApiResponse<List<SalesmanSupportingFileResponse>>> {
        return flow {
            // A thrown exception here, such as Retrofit's HttpException for a non-2xx status,
            // skips both emits and is mapped by the catch below.
            val response = salesmanSupportingFilesApi.getAllSupportingFiles(token)
            // An empty list becomes Empty, so SUCCESS always carries at least one file.
            if (response.isNotEmpty()) {
                emit(ApiResponse.SUCCESS(response))
            } else {
                emit(ApiResponse.Empty)
            }
        }
            .catch { e: Throwable ->
                // Timeouts and unresolved hosts are reported as missing connectivity
                when (e) {
                    is HttpException -> emit(ApiResponse.ERROR(e.toString()))
                    is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(e.toString()))
                    is UnknownHostException -> emit(ApiResponse.NOINTERNET(e.toString()))
                    else -> emit(ApiResponse.ERROR(e.toString()))
                }
            }
            .flowOn(Dispatchers.IO)
    }
}
