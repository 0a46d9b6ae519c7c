/*
 * Declares reads of upload items: all RetryUploadDomain items for an employee, and one
 * UploadDomain matched by visit, customer code, employee and date.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.Flow

interface IRetryUploadRepository {
    fun getUploadItem(
        employeeId: Long,
    ): Flow<Resource<List<RetryUploadDomain>>>

    /**
     * visitId is nullable, and so is the emitted UploadDomain, so callers must handle null on both
     * sides.
     */
    fun getUploadItemByVisitCustomerId(
        visitId: Long?,
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<Resource<UploadDomain?>>
}
