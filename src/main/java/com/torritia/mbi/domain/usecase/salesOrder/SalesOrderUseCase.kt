/*
 * Defines the sales order operations the app calls: reads that return flows of Resource-wrapped
 * orders, looked up by visit, date or sales order number, and suspend writes that insert, update
 * or delete orders and their items.
 */
package com.torritia.mbi.domain.usecase.salesOrder

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import kotlinx.coroutines.flow.Flow

interface SalesOrderUseCase {

    suspend fun getSalesOrderByVisitId(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    /**
     * In SalesOrderInteractor the result holds per-promotion counts of local orders for the
     * current month and the current quarter, limited to the given customer code and employee.
     */
    suspend fun getLocalPromotionHistories(
        customerCode: String,
        employeeId: Long
    ): Flow<Resource<LocalPromotionHistoryDomain>>

    suspend fun getSalesOrderByVisitIdAndNotSynchronized(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    suspend fun getSalesOrderWithItem(salesOrderNumber: String): Flow<Resource<SalesOrderWithItemsDomain>>

    suspend fun getSalesOrderByDate(date: String): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    suspend fun insert(item: SalesOrderDomain)

    suspend fun insert(items: List<ItemOrderDomain>, soNumber: String)

    suspend fun update(item: SalesOrderDomain)

    suspend fun deleteItemOrderByIds(ids: List<Long>)

    suspend fun deleteSalesOrderWithItemBySONumber(soNumber: String)
}
