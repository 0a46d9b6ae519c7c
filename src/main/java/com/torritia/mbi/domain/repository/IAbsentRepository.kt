/*
 * Declares absence operations for an employee: reading absent dates, reading absence reasons and
 * uploading a batch of absences, each answered as a Flow of Resource.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.UploadAbsentDomain
import kotlinx.coroutines.flow.Flow

interface IAbsentRepository {
    /**
     * Suspend, so a coroutine is needed just to obtain the flow, unlike the other two methods.
     */
    suspend fun getAbsentDate(token: String, employeeId: Long): Flow<Resource<List<String>>>
    fun getAbsentReasons(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<AbsentReasonDomain>>>
    fun uploadAbsent(
        token: String,
        listAbsent: List<UploadAbsentDomain>,
        employeeId: Long
    ): Flow<Resource<String>>
}
