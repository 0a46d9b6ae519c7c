/*
 * Wraps UploadDao for the upload records. insert, updateFailedUpload and isVisitSynchronized
 * suspend, and getUploadItem returns a Flow per employee. getUploadByCustomerCode returns a plain
 * List, so it reads once and its caller waits on that thread until the DAO answers.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.UploadEntity
import com.torritia.mbi.data.source.local.room.UploadDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalUploadDataSource @Inject constructor(private val uploadDao: UploadDao) {

    suspend fun insert(upload: UploadEntity) {
        uploadDao.insert(upload)
    }

    fun deleteUploadItemByCustomerCode(customerCode: String) {
        uploadDao.deleteUploadItemByCustomerCode(customerCode)
    }

    fun getUploadItem(employeeId: Long): Flow<List<UploadEntity>> {
        return uploadDao.getUploadItem(employeeId)
    }

    /**
     * The customerCode string is handed to the DAO's by-customer-id query along with the employee
     * id and date.
     */
    fun getUploadByCustomerCode(
        customerCode: String,
        employeeId: Long,
        date: String
    ): List<UploadEntity> {
        return uploadDao.getUploadItemByCustomerId(customerCode, employeeId, date)
    }

    suspend fun updateFailedUpload(errorMsg: String) {
        uploadDao.updateFailedUpload(errorMsg)
    }

    fun deleteUploadedSynchronizedItemByDate(date: String) {
        uploadDao.deleteUploadedSynchronizedItemByDate(date)
    }

    /**
     * Has no declared return type; the result type is whatever the DAO's isVisitSynchronized
     * returns.
     */
    suspend fun isVisitSynchronized(visitId: Long) = uploadDao.isVisitSynchronized(visitId)
}
