/*
 * Forwards visit and visit-frequency storage to VisitDao behind a singleton. Visit reads come back
 * as Flows of visits joined with their customers, filtered by date and employee, by visit id, or
 * by an id list. The lookups by customer code return only visit ids. Writes are plain calls on the
 * caller's thread, except updateFailedUpload, which suspends.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.data.source.local.room.VisitDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalVisitDataSource @Inject constructor(private val visitDao: VisitDao) {

    fun getVisit(date: String, employeeId: Long): Flow<List<VisitAndCustomer>> {
        return visitDao.getVisitAndCustomer(date, employeeId)
    }

    /**
     * Both getVisitById overloads can emit null, since the Flow element is nullable. This one also
     * passes a date to the DAO.
     */
    fun getVisitById(visitId: Long, date: String): Flow<VisitAndCustomer?> {
        return visitDao.getVisitAndCustomerById(visitId, date)
    }

    fun getVisitById(visitId: Long): Flow<VisitAndCustomer?> {
        return visitDao.getVisitAndCustomerById(visitId)
    }

    fun getVisitByIds(visitIds: List<Long>): Flow<List<VisitAndCustomer>> {
        return visitDao.getVisitAndCustomerByIds(visitIds)
    }

    /**
     * Emits visit ids only, not visits. The range sent to the DAO is the startDate and endDate
     * strings exactly as the caller formats them.
     */
    fun getVisitByCustomerCodePerMonth(
        customerCode: String,
        employeeId: Long,
        startDate: String,
        endDate: String
    ): Flow<List<Long>> {
        return visitDao.getVisitByCustomerCodePerMonth(customerCode, employeeId, startDate, endDate)
    }


    /**
     * The two statuses are fixed here and sent to the DAO with the date and employee id on every
     * call. Any other status never reaches the query from this method.
     */
    fun getRecentVisit(date: String, employeeId: Long): Flow<List<VisitAndCustomer>> {
        val statuses = arrayListOf("VISITED", "FAILED")
        return visitDao.getRecentVisitAndCustomer(date, statuses, employeeId)
    }

    fun insertVisit(visits: List<VisitEntity>) {
        return visitDao.insert(visits)
    }

    fun insertVisit(visit: VisitEntity) {
        return visitDao.insert(visit)
    }

    fun update(visitEntity: VisitEntity) {
        visitDao.update(visitEntity)
    }

    fun getVisitByCustomerCode(
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<Long?> {
        return visitDao.getVisitByCustomerCode(customerCode, employeeId, date)
    }

    /**
     * Parameter order is employeeId then date, the reverse of getVisit, and each forwards to its
     * own DAO query in that order.
     */
    fun getVisits(employeeId: Long, date: String): Flow<List<VisitAndCustomer>> {
        return visitDao.getVisits(employeeId, date)
    }

    /**
     * The only suspending visit write here; the error text goes to the DAO with no visit key.
     */
    suspend fun updateFailedUpload(errorMsg: String) {
        visitDao.updateFailedUpload(errorMsg)
    }

    fun deleteAllVisit() {
        visitDao.deleteAllVisit()
    }

    fun insertVisitFrequency(item: VisitFrequencyEntity) {
        visitDao.insertVisitFrequency(item)
    }

    fun insertVisitFrequency(items: List<VisitFrequencyEntity>) {
        visitDao.insertVisitFrequency(items)
    }

    fun deleteAllVisitFrequency() {
        visitDao.deleteAllVisitFrequency()
    }

    fun getAllVisitFrequency(): Flow<List<VisitFrequencyEntity>> {
        return visitDao.getAllVisitFrequency()
    }

    /**
     * Despite looking up by one id, the Flow carries a list of frequency entities, as the DAO
     * returns.
     */
    fun getVisitFrequencyById(id: Long): Flow<List<VisitFrequencyEntity>> {
        return visitDao.getVisitFrequencyById(id)
    }
}
