/*
 * Serves visit history and sales order history by combining local data sources with remote
 * endpoints and wrapping every result in a Resource state. Local history reads keep collecting the
 * local flow, map each emission to domain models and re-emit it as Success until an upstream error
 * turns into a single Error. Writes go straight to the local data sources. The remote reads emit
 * Loading, take only the first API response and turn it into Success, NoInternet or Error. Visit
 * history also puts today's local entries ahead of the remote ones. Every flow runs on
 * Dispatchers.IO.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalHistoryDataSource
import com.torritia.mbi.data.source.local.datasource.LocalUserDataSource
import com.torritia.mbi.data.source.local.datasource.LocalVisitDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteHistoryDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.repository.IHistoryRepository
import com.torritia.mbi.extension.toString

import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class HistoryRepository @Inject constructor(
    private val localHistoryDataSource: LocalHistoryDataSource,
    private val localVisitDataSource: LocalVisitDataSource,
    private val remoteHistoryDataSource: RemoteHistoryDataSource,
    private val localUserDataSource: LocalUserDataSource
) : IHistoryRepository {

    override fun getHistoryByDate(
        visitId: Long,
        date: String
    ): Flow<Resource<List<History>>> = flow<Resource<List<History>>> {
        // Each new list from the local source becomes another Success; if the source throws, catch
        // emits one Error and the flow completes.
        localHistoryDataSource.getHistoryByDate(
            visitId = visitId,
            date = date
        ).map(DataMapper::mapHistoryEntitiesToHistoryDomains)
            .catch { e -> emit(Resource.Error(e.toString())) }
            .collect { emit(Resource.Success(it)) }
    }.flowOn(Dispatchers.IO)

    override fun getLatestHistory(
        visitId: Long,
        date: String
    ): Flow<Resource<History?>> = flow<Resource<History?>> {
        localHistoryDataSource.getLatestHistory(
            visitId = visitId,
            date = date
        ).map { it?.let(DataMapper::mapHistoryEntityToHistoryDomain) }
            .catch { e -> emit(Resource.Error(e.toString())) }
            .collect { emit(Resource.Success(it)) }
    }.flowOn(Dispatchers.IO)

    override suspend fun insert(history: History, visit: Visit) {
        val historyEntity = DataMapper.mapHistoryDomainToHistoryEntity(history)
        // The history is inserted before the visit is updated, so if the insert throws, the visit
        // update never runs.
        localHistoryDataSource.insert(historyEntity)

        val visitEntity = DataMapper.mapVisitDomainToVisitEntity(visit, false)
        localVisitDataSource.update(visitEntity)
    }

    override suspend fun update(history: History) {
        val historyEntity = DataMapper.mapHistoryDomainToHistoryEntity(history)
        localHistoryDataSource.update(historyEntity)
    }

    override suspend fun updateEndVisitTime(endTime: String) {
        localHistoryDataSource.updateNullEndDate(endTime = endTime)
    }

    override suspend fun deleteCurrentVisitedHistory(visitId: Long) {
        localHistoryDataSource.deleteCurrentVisitedHistory(visitId)
    }

    /**
     * Get All Sales Order History from Remote by page.
     */
    override suspend fun getAllSalesOrderHistory(
        token: String,
        customerId: Long,
        startDate: String,
        endDate: String,
        page: Int,
        distributorId: Long?
    ): Flow<Resource<List<SalesOrderHistoryDomain>>> = flow {

        // Collectors see Loading before the network call starts.
        emit(Resource.Loading()) // Start with a loading state

        // Only the first emission is used; if the remote flow completes without emitting,
        // apiResponse is null and no final state follows Loading.
        val apiResponse = remoteHistoryDataSource.getAllSalesOrderHistory(
            token = token,
            customerId = customerId,
            startDate = startDate,
            endDate = endDate,
            page = page
        ).firstOrNull()

        // Exceptions thrown from the remote call or the mapper are caught downstream and emitted
        // as Error carrying e.message.
        val response: Resource<List<SalesOrderHistoryDomain>>? = when (apiResponse) {
            is ApiResponse.SUCCESS -> { // Explicitly handle success
                val data = apiResponse.data
                // distributorId goes only to the mapper, because the remote request itself does
                // not receive it.
                val mappedData = DataMapper.mapSalesOrderHistoryDataModelsToSalesOrderHistoryDomains(
                    input = data,
                    distributorId = distributorId
                )
                Resource.Success(mappedData)
            }
            is ApiResponse.Empty -> {
                // An empty API result counts as success with an empty list rather than an error.
                Resource.Success(listOf())
            }

            is ApiResponse.NOINTERNET -> {
                Resource.NoInternet(apiResponse.errorMessage)
            } // Explicitly handle errors
            is ApiResponse.ERROR -> {
                Resource.Error(apiResponse.errorMessage)
            }

            // No response: nothing is emitted
            else -> null
        }

        // At most one final state follows Loading; when response is null, the collector's last
        // state stays Loading.
        if (response != null) emit(response) // Emit the final result
    }.catch { e ->
        // This catch block handles unexpected exceptions in the flow pipeline (e.g., failure in mapping)
        emit(Resource.Error(e.message))
    }.flowOn(Dispatchers.IO)


    override suspend fun getAllVisitHistory(
        token: String,
        customerCode: String,
        startDate: String,
        endDate: String,
        page: Int,
        visitId: Long
    ): Flow<Resource<List<History>>> = flow {

        emit(Resource.Loading()) // Start with a loading state

        // The user is read once so the local entries can carry its name; without a stored user the
        // username is null.
        val userEntity = localUserDataSource.getUser().firstOrNull()
        var localHistory: List<History> = listOf()

        // Local entries are added only when today falls between startDate and endDate; for a range
        // that ended yesterday, localHistory stays empty.
        if (DateUtils.isTodayDateInRange(
                startDate,
                endDate
            )
        ) {
            // Today is formatted as yyyy-MM-dd in the system zone, so it can be passed as the date
            // key to the local query.
            val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
            // firstOrNull takes one snapshot of the local rows, unlike getHistoryByDate, which
            // keeps collecting.
            localHistory = localHistoryDataSource.getHistoryByDate(date = today, visitId = visitId)
                .map {
                    DataMapper.mapHistoryEntitiesToHistoryDomains(
                        input = it,
                        username = userEntity?.name
                    )
                }.firstOrNull() ?: listOf()
        }

        val apiResponse = remoteHistoryDataSource.getAllVisitHistory(
            token = token,
            customerCode = customerCode,
            startDate = startDate,
            endDate = endDate,
            page = page
        ).firstOrNull()

        val response: Resource<List<History>>? = when (apiResponse) {
            is ApiResponse.SUCCESS -> {
                val data = apiResponse.data
                val mappedData = DataMapper.mapVisitHistoryResponseToHistory(
                    input = data
                )
                // Local entries come first, then the mapped remote entries; two local and three
                // remote entries give five items in that order.
                Resource.Success(localHistory + mappedData)
            }

            is ApiResponse.Empty -> {
                Resource.Success(localHistory)
            }

            is ApiResponse.NOINTERNET -> {
                // Even without a network connection, the result still carries today's local
                // entries as data.
                Resource.NoInternet(apiResponse.errorMessage, localHistory)
            }

            is ApiResponse.ERROR -> {
                // Errors also carry the local entries, so callers can still show today's visits.
                Resource.Error(apiResponse.errorMessage, localHistory)
            }

            // No response: nothing is emitted
            else -> null
        }

        // As with sales orders, a null response leaves Loading as the last emitted state.
        if (response != null) emit(response) // Emit the final result

    }.catch { e ->
        emit(Resource.Error(e.message))
    }.flowOn(Dispatchers.IO)
}
