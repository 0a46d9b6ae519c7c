/*
 * Implements HistoryUseCase by delegating to IHistoryRepository. Reads return the repository's
 * flows of Resource, and writes suspend until the repository call completes. No checks, mapping or
 * threading are added here, so the rules on dates, paging and the visit in progress belong to the
 * repository.
 */
package com.torritia.mbi.domain.usecase.history

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.repository.IHistoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Forwards every call to IHistoryRepository unchanged.
 */
class HistoryInteractor @Inject constructor(
    private val historyRepository: IHistoryRepository
) : HistoryUseCase {
    override suspend fun getHistoryByDate(visitId: Long, date: String): Flow<Resource<List<History>>> =
        historyRepository.getHistoryByDate(visitId, date)

    /**
     * The history row and its visit go to the repository together in one call.
     */
    override suspend fun insert(history: History, visit: Visit) =
        historyRepository.insert(history, visit)

    override suspend fun update(history: History) = historyRepository.update(history)

    override suspend fun updateEndVisitTime(endTime: String) =
        historyRepository.updateEndVisitTime(endTime)

    /**
     * visitId is sent along with the remote filters, and page is passed unchanged, so page
     * numbering follows the repository.
     */
    override suspend fun getAllVisitHistory(
        token: String,
        customerCode: String,
        startDate: String,
        endDate: String,
        page: Int,
        visitId: Long
    ): Flow<Resource<List<History>>> =
        historyRepository.getAllVisitHistory(token, customerCode, startDate, endDate, page, visitId)

    /**
     * distributorId may be null and is forwarded as null.
     */
    override suspend fun getAllSalesOrderHistory(
        token: String,
        customerId: Long,
        startDate: String,
        endDate: String,
        page: Int,
        distributorId: Long?
    ): Flow<Resource<List<SalesOrderHistoryDomain>>> =
        historyRepository.getAllSalesOrderHistory(token, customerId, startDate, endDate, page, distributorId)

    /**
     * Calls the repository's deleteCurrentVisitedHistory, whose name differs from this method's,
     * so search for both names when tracing this deletion.
     */
    override suspend fun deleteCurrentVisitHistory(visitId: Long) =
        historyRepository.deleteCurrentVisitedHistory(visitId)
}
