/*
 * Passes sales-order reads and writes straight through to one SalesOrderDao held by a singleton.
 * Queries by visit, visit list, order number or date return Flows of orders joined with their item
 * orders. Inserts, updates and deletes are plain, non-suspending calls that run on the caller's
 * thread. Order headers and item rows are written through separate methods, so a caller saving a
 * full order makes both calls.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity
import com.torritia.mbi.data.source.local.relation.SalesOrderWithItemOrders
import com.torritia.mbi.data.source.local.room.SalesOrderDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalSalesOrderDataSource @Inject constructor(private val salesOrderDao: SalesOrderDao) {

    fun getSalesOrderByVisitId(visitId: Long): Flow<List<SalesOrderWithItemOrders>> {
        return salesOrderDao.getSalesOrderByVisitId(visitId)
    }

    fun getSalesOrderByVisitIds(visitIds: List<Long>): Flow<List<SalesOrderWithItemOrders>> {
        return salesOrderDao.getSalesOrderByVisitIds(visitIds)
    }

    /**
     * Same visit key as getSalesOrderByVisitId, but delegated to the DAO's not-synchronized query
     * rather than its full visit query.
     */
    fun getSalesOrderByVisitIdAndNotSynchronized(visitId: Long): Flow<List<SalesOrderWithItemOrders>> {
        return salesOrderDao.getSalesOrderByVisitIdAndNotSynchronize(visitId)
    }

    fun getSalesOrderWithItems(salesOrderNumber: String): Flow<SalesOrderWithItemOrders> {
        return salesOrderDao.getSalesOrderWithItems(salesOrderNumber)
    }

    fun getSalesOrderByDate(date: String): Flow<List<SalesOrderWithItemOrders>> {
        return salesOrderDao.getSalesOrderByDate(date)
    }

    fun insert(item: SalesOrderEntity) {
        return salesOrderDao.insert(item)
    }

    fun insertBulkSalesOrder(items: List<SalesOrderEntity>) {
        return salesOrderDao.insertBulkSalesOrder(items)
    }

    /**
     * This overload takes item rows, not orders. An insert(List<SalesOrderEntity>) overload could
     * not sit beside it, since both would erase to insert(List) on the JVM, so order lists go
     * through insertBulkSalesOrder.
     */
    fun insert(items: List<ItemOrderEntity>) {
        return salesOrderDao.insert(items)
    }

    fun update(item: SalesOrderEntity) {
        return salesOrderDao.update(item)
    }

    /**
     * Forwards the flag, error text and upload status for all listed order numbers in one DAO
     * call. The named arguments keep the two String parameters from being swapped. statusUpload
     * may be null, errorMsg may not.
     */
    fun updateIsSynchronize(
        isSynchronize: Boolean,
        orderNumbers: List<String>,
        errorMsg: String,
        statusUpload: String?
    ) {
        salesOrderDao.updateIsSynchronize(
            isSynchronize = isSynchronize,
            orderNumbers = orderNumbers,
            errorMsg = errorMsg,
            statusUpload = statusUpload
        )
    }

    /**
     * Same as updateIsSynchronize, with a uuid passed to the DAO alongside the listed order
     * numbers.
     */
    fun updateIsSynchronizeWithUuid(
        isSynchronize: Boolean,
        orderNumbers: List<String>,
        errorMsg: String,
        statusUpload: String?,
        uuid: String
    ) {
        return salesOrderDao.updateIsSynchronizeWithUuid(
            isSynchronize = isSynchronize,
            orderNumbers = orderNumbers,
            errorMsg = errorMsg,
            statusUpload = statusUpload,
            uuid = uuid
        )
    }

    fun deleteItemOrderByIds(ids: List<Long>) {
        return salesOrderDao.deleteItemOrderByIds(ids)
    }

    fun deleteSalesOrderWithItemBySONumber(soNumber: String) {
        return salesOrderDao.deleteSalesOrderWithItemBySONumber(soNumber)
    }

    fun deleteAllSalesOrder() {
        return salesOrderDao.deleteAllSalesOrder()
    }

    fun deleteAllItemOrder() {
        return salesOrderDao.deleteAllItemOrder()
    }

    /**
     * Takes only an error message and no order keys, so which rows it touches is decided entirely
     * inside the DAO query.
     */
    fun updateFailedUpload(errorMsg: String) {
        return salesOrderDao.updateFailedUpload(errorMsg)
    }
}
