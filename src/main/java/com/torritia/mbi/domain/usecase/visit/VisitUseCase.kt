/*
 * Declares the visit operations: reads of visit lists, single visits and visit frequencies wrapped
 * in Resource flows, plus writes that update, revert or add a visit.
 */
package com.torritia.mbi.domain.usecase.visit

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.flow.Flow

interface VisitUseCase {
    /**
     * isForceRefresh and isHistory both default to false.
     */
    suspend fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate:String,
        isForceRefresh: Boolean = false,
        isHistory: Boolean = false
    ): Flow<Resource<List<Visit>>>

    suspend fun getVisitById(visitId: Long, visitDate: String): Flow<Resource<Visit>>
    /**
     * Unlike getVisitById, this lookup yields an UploadDomain rather than a Visit.
     */
    suspend fun getVisitByIdWithDeletedImage(
        visitId: Long,
        visitDate: String
    ): Flow<Resource<UploadDomain>>

    suspend fun getRecentVisitList(visitDate: String, employeeId: Long):
            Flow<Resource<List<Visit>>>

    /**
     * updateVisit and revertVisit return nothing, so a caller learns of completion only when the
     * suspend call returns.
     */
    suspend fun updateVisit(visit: Visit)

    suspend fun revertVisit(visit: Visit)

    suspend fun addVisit(visit: Visit):Flow<Long>

    /**
     * getVisits and addVisit are the only flows here not wrapped in Resource, so they carry no
     * loading or error state.
     */
    suspend fun getVisits(employeeId: Long):      Flow<List<Visit>>

    suspend fun getAllVisitFrequency(token: String, isForceRefresh: Boolean = false):
        Flow<Resource<List<VisitFrequencyDomain>>>

    suspend fun getVisitFrequencyById(id: Long):
        Flow<Resource<List<VisitFrequencyDomain>>>
}
