/*
 * Wraps the sales-failed-reason DAO in one injected singleton. Reads come back as Flows for the
 * caller to collect. Insert and delete-all are plain, non-suspending calls that run on whatever
 * thread the caller uses.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import com.torritia.mbi.data.source.local.room.SalesFailedReasonDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalSalesFailedDataSource @Inject constructor(private val salesFailedReasonDao: SalesFailedReasonDao) {

    fun getAllSalesFailedReason(): Flow<List<SalesFailedReasonEntity>> {
        return salesFailedReasonDao.getAllSalesFailedReason()
    }

    /**
     * The Flow's element type is not nullable, so this signature holds one entity per emission for
     * the given id.
     */
    fun getSalesFailedReasonById(id: Long): Flow<SalesFailedReasonEntity> {
        return salesFailedReasonDao.getSalesFailedReasonById(id)
    }

    fun insertSalesFailedReason(items: List<SalesFailedReasonEntity>) {
        salesFailedReasonDao.insert(items)
    }

    fun deleteAllSalesFailedReason() {
        salesFailedReasonDao.deleteAllSalesFailedReason()
    }
}
