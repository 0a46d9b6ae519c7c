/*
 * Implements AbsentUseCase by passing each call unchanged to the injected IAbsentRepository. It
 * returns that repository's Flow as is and keeps no state of its own.
 */
package com.torritia.mbi.domain.usecase.absent

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.UploadAbsentDomain
import com.torritia.mbi.domain.repository.IAbsentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AbsentInteractor @Inject constructor(
    private val absentRepository: IAbsentRepository
): AbsentUseCase {
    /**
     * Maps onto the repository's getAbsentReasons. The isForceRefresh default is inherited from
     * AbsentUseCase, because an override cannot redeclare it.
     */
    override suspend fun getAbsentReasonList(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<AbsentReasonDomain>>> {
        return absentRepository.getAbsentReasons(token, isForceRefresh)
    }

    override suspend fun getAbsentDate(token: String, employeeId: Long): Flow<Resource<List<String>>> {
        return absentRepository.getAbsentDate(token, employeeId)
    }

    override suspend fun uploadAbsent(
        token: String,
        listAbsent: List<UploadAbsentDomain>,
        employeeId: Long
    ): Flow<Resource<String>> {
        return absentRepository.uploadAbsent(token, listAbsent, employeeId)
    }


}
