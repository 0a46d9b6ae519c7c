/*
 * Fetches must-stock periods and must-stock items from the remote API and returns each result as a
 * cold Flow of ApiResponse. Each flow emits SUCCESS with a non-empty list, or Empty. A catch stage
 * turns socket timeouts and unknown hosts into NOINTERNET and every other exception into ERROR.
 * The request work runs on Dispatchers.IO through flowOn. The item fetch pages through the results
 * using a total-count header.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.ApiResponse.Empty
import com.torritia.mbi.data.source.remote.network.ApiResponse.ERROR
import com.torritia.mbi.data.source.remote.network.ApiResponse.NOINTERNET
import com.torritia.mbi.data.source.remote.network.ApiResponse.SUCCESS
import com.torritia.mbi.data.source.remote.network.MustStockApi
import com.torritia.mbi.data.source.remote.response.MustStockPeriodResponse
import com.torritia.mbi.data.source.remote.response.MustStockResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteMustStockDataSource @Inject constructor(
    private val mustStockApi: MustStockApi
) {

    suspend fun getMustStockPeriod(token: String): Flow<ApiResponse<List<MustStockPeriodResponse>>> {
        return flow<ApiResponse<List<MustStockPeriodResponse>>> {

            val mustStockPeriod = mustStockApi.getMustStockPeriod(token)

            // An empty list emits Empty instead of SUCCESS, so callers never get SUCCESS with no
            // rows.
            if(mustStockPeriod.isNotEmpty()) {
                emit(SUCCESS(mustStockPeriod))
            } else {
                emit(Empty)
            }

        }.catch { e ->
            when (e) {
                is HttpException -> {
                    emit(ERROR(e.toString()))
                }
                is SocketTimeoutException -> {
                    // Timeouts and unresolved hosts are both reported as NOINTERNET, unlike the
                    // ERROR branches.
                    emit(NOINTERNET(e.toString()))
                }
                is UnknownHostException -> {
                    emit(NOINTERNET(e.toString()))
                }
                else -> {
                    emit(ERROR(e.toString()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getMustStockByPeriodId(
        token: String, periodId: Long
    ): Flow<ApiResponse<List<MustStockResponse>>> {
        return flow<ApiResponse<List<MustStockResponse>>> {

            val response = mustStockApi.getMustStockByPeriodId(token, periodId)
            // Throwing here sends a non-2xx first page into the catch stage, which emits ERROR, so
            // the loop below never runs.
            if (!response.isSuccessful) throw HttpException(response)
            val mustStockList = mutableListOf<MustStockResponse>()
            mustStockList.addAll(response.body() ?: emptyList())
            // total count header may be missing or malformed; treat as 0
            var countTemp = try {
                response.headers()["X-Total-Count"]?.toInt() ?: 0
            } catch (ex: Exception) {
                0
            }.minus(2000)
            var pageTemp = 0

            while (countTemp > 0) {
                pageTemp += 1
                val responseScrolling =
                    mustStockApi.getMustStockByPeriodId(token, periodId, pageTemp)
                // A failed later page throws too, so rows gathered from earlier pages are dropped
                // and only ERROR is emitted.
                if (!responseScrolling.isSuccessful) throw HttpException(responseScrolling)
                mustStockList.addAll(responseScrolling.body() ?: emptyList())
                // Each fetched page accounts for 2000 rows, which ends the loop once the header's
                // total is covered.
                countTemp -= 2000
            }

            if(mustStockList.isNotEmpty()) {
                emit(SUCCESS(mustStockList))
            } else {
                emit(Empty)
            }
        }.catch { e ->
            when (e) {
                is HttpException -> {
                    emit(ERROR(e.toString()))
                }
                is SocketTimeoutException -> {
                    emit(NOINTERNET(e.toString()))
                }
                is UnknownHostException -> {
                    emit(NOINTERNET(e.toString()))
                }
                else -> {
                    emit(ERROR(e.toString()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

}
