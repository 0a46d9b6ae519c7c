/*
 * Keeps the local must-stock store in step with the remote service and reads it back by date. On a
 * forced refresh, getMustStock fetches the period list, clears the local table, and then
 * saveResult fetches and inserts each period's items in turn. getMustStockByDate reads only local
 * data, so it returns whatever the last refresh left.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteMustStockDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.MustStockPeriodResponse
import com.torritia.mbi.data.utils.dataMapper.MustStockDataMapper
import com.torritia.mbi.domain.model.MustStockDomain
import com.torritia.mbi.domain.repository.IMustStockRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Singleton
class MustStockRepository @Inject constructor(
    private val remoteMustStockDataSource: RemoteMustStockDataSource,
    private val localMustStockDataSource: LocalMustStockDataSource
) : IMustStockRepository {

    override suspend fun getMustStock(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<String>> =
        flow {
            if (isForceRefresh) {
                // Only the first emission of the remote flow is used; if the flow emits nothing,
                // or any other response type arrives, this flow completes without emitting.
                remoteMustStockDataSource.getMustStockPeriod(token)
                    .firstOrNull()?.let { response ->
                        when (response) {
                            is ApiResponse.SUCCESS -> {
                                // Local rows are cleared before any period is fetched, so if
                                // saveResult stops early the table holds only the periods inserted
                                // before that point.
                                localMustStockDataSource.deleteAllMustStock()
                                emit(saveResult(token, response.data))
                            }

                            is ApiResponse.NOINTERNET -> emit(
                                Resource.NoInternet(
                                    response.errorMessage
                                )
                            )

                            is ApiResponse.ERROR -> emit(Resource.Error(response.errorMessage))
                            is ApiResponse.Empty -> {
                                // An empty period list still clears local data, so old items do
                                // not outlive a refresh that returns no periods.
                                localMustStockDataSource.deleteAllMustStock()
                                emit(Resource.Success(""))
                            }

                            else -> {}
                        }
                    }
            } else {
                // Without a forced refresh nothing is fetched or changed, and callers get fixed
                // success text.
                emit(
                    Resource.Success("NO FETCH FROM INTERNET")
                )
            }
        }

    private suspend fun saveResult(
        token: String,
        dataResponse: List<MustStockPeriodResponse>
    ): Resource<String> {
        /**
         * fetch must stock of each period from api
         * save result to local source
         */
        return try {
            if (dataResponse.isNotEmpty()) {
                // Periods are handled one at a time in list order. The returns inside this inline
                // forEach exit saveResult itself, so a no-internet or error reply for the second
                // of three periods stops the loop and the third period is never fetched.
                dataResponse.forEach { period ->

                    remoteMustStockDataSource.getMustStockByPeriodId(
                        token,
                        period.id
                    ).firstOrNull()?.let { apiRsp ->
                        when (apiRsp) {
                            is ApiResponse.SUCCESS -> {

                                // Each period's items are mapped together with their period before
                                // they are inserted.
                                MustStockDataMapper.mapMustStockAndPeriodResponsesToMustStockEntities(
                                    period,
                                    apiRsp.data
                                )
                                    .let { listOfData ->
                                        localMustStockDataSource.insert(
                                            listOfData
                                        )
                                    }
                            }

                            is ApiResponse.NOINTERNET -> return Resource.NoInternet(
                                apiRsp.errorMessage
                            )

                            is ApiResponse.ERROR -> return Resource.Error(apiRsp.errorMessage)
                            else -> return@let
                        }
                    }
                }
                Resource.Success("Success")
            } else {
                Resource.Success("Success")
            }
        } catch (e: Exception) {
            // Any exception from fetching, mapping or inserting becomes an Error, which falls back
            // to toString when the exception has no message.
            Resource.Error(e.message ?: e.toString())
        }
    }

    override suspend fun getMustStockByDate(
        date: String,
        channelId: Long
    ): Flow<Resource<List<MustStockDomain>>> {
        // Every emission of the local query is wrapped in Success; this path has no Error or
        // NoInternet case.
        return localMustStockDataSource.getMustStockByDate(date, channelId)
            .map { data -> Resource.Success(MustStockDataMapper.mapMustStockEntitiesToMustStockDomains(data)) }
    }

}
