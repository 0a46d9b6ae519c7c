/*
 * Declares sales order storage. It reads orders with their items by date, by visit, by customer
 * and employee over a date range, or by order number. It also inserts and updates orders, attaches
 * item lists to an order number, and deletes items or a whole order.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import kotlinx.coroutines.flow.Flow

interface ISalesOrderRepository {
    fun getSalesOrderByDate(date: String): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    /**
     * Selects by customer code, employee id and a start and end date; no visit id is passed.
     */
    fun getSalesOrderByVisitIds(
        customerCode: String,
        employeeId: Long,
        startDate: String,
        endDate: String
    ): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    fun getSalesOrderByVisitId(
        visitId: Long
    ): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    fun getSalesOrderByVisitIdAndNotSynchronized(
        visitId: Long
    ): Flow<Resource<List<SalesOrderWithItemsDomain>>>

    /**
     * Takes only the order; its items are added separately through the insert overload that takes
     * a soNumber.
     */
    suspend fun insert(item: SalesOrderDomain)

    suspend fun update(item: SalesOrderDomain)

    fun getSalesOrderWithItem(salesOrderNumber: String): Flow<Resource<SalesOrderWithItemsDomain>>

    /**
     * Items are attached to an order through soNumber, separately from inserting the order itself.
     */
    suspend fun insert(items: List<ItemOrderDomain>, soNumber: String)

    /**
     * Removes item rows by their ids, whereas deleteSalesOrderWithItemBySONumber works on a whole
     * order by its number.
     */
    suspend fun deleteItemOrderByIds(ids: List<Long>)

    suspend fun deleteSalesOrderWithItemBySONumber(soNumber: String)
}
