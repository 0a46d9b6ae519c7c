/*
 * Declares the absence use cases: fetching absence reasons, fetching an employee's absence dates
 * as strings, and uploading a list of absences. Each returns a Flow of Resource.
 */
package com.torritia.mbi.domain.usecase.absent

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.UploadAbsentDomain
import kotlinx.coroutines.flow.Flow

interface AbsentUseCase {
    /**
     * isForceRefresh defaults to false, and implementations inherit this default.
     */
    suspend fun getAbsentReasonList(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<AbsentReasonDomain>>>
    suspend fun getAbsentDate(token: String, employeeId: Long): Flow<Resource<List<String>>>
    suspend fun uploadAbsent(token: String,
                             listAbsent: List<UploadAbsentDomain>,
                             employeeId: Long): Flow<Resource<String>>
}
