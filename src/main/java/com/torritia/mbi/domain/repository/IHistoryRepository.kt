/*
 * Declares visit history operations. It reads history for a visit on a date or its latest entry,
 * and inserts, updates and deletes history. It also runs token-based paged queries of visit
 * history and sales order history for a customer over a start and end date.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.Flow

interface IHistoryRepository {
    fun getHistoryByDate(
        visitId: Long,
        date: String,
    ): Flow<Resource<List<History>>>

    /**
     * The emitted History is nullable, so callers must handle null.
     */
    fun getLatestHistory(
        visitId: Long,
        date: String,
    ): Flow<Resource<History?>>

    /**
     * Insert needs the Visit as well as the History, unlike update, which takes the History alone.
     */
    suspend fun insert(history: History, visit: Visit)

    suspend fun update(history: History)

    /**
     * Takes only the end time string, with no visit or history id.
     */
    suspend fun updateEndVisitTime(endTime: String)

    /**
     * Paged through the page argument; customer code, date range and visitId are passed together.
     */
    suspend fun getAllVisitHistory(
        token: String,
        customerCode: String,
        startDate: String,
        endDate: String,
        page: Int,
        visitId: Long
    ): Flow<Resource<List<History>>>

    /**
     * The customer is given by id here rather than by code, and distributorId is nullable.
     */
    suspend fun getAllSalesOrderHistory(
        token: String,
        customerId: Long,
        startDate: String,
        endDate: String,
        page: Int,
        distributorId: Long?
    ): Flow<Resource<List<SalesOrderHistoryDomain>>>

    suspend fun deleteCurrentVisitedHistory(visitId: Long)
}
