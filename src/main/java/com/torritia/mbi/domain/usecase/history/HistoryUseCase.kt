/*
 * Contract for visit and sales order history. It has writes that record or close History rows of a
 * visit, and paged queries by customer and date range that take the session token, each query
 * returned as a flow of Resource.
 */
package com.torritia.mbi.domain.usecase.history

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.Flow

interface HistoryUseCase {
    suspend fun getHistoryByDate(visitId: Long, date: String): Flow<Resource<List<History>>>

    suspend fun insert(history: History, visit: Visit)

    suspend fun update(history: History)

    /**
     * Takes only an end time and no visit id, so the implementation decides which visit it closes.
     */
    suspend fun updateEndVisitTime(endTime: String)

    suspend fun getAllVisitHistory(
        token: String,
        customerCode: String,
        startDate: String,
        endDate: String,
        page: Int,
        visitId: Long
    ): Flow<Resource<List<History>>>

    suspend fun getAllSalesOrderHistory(
        token: String,
        customerId: Long,
        startDate: String,
        endDate: String,
        page: Int,
        distributorId: Long?
    ): Flow<Resource<List<SalesOrderHistoryDomain>>>

    suspend fun deleteCurrentVisitHistory(visitId: Long)
}
