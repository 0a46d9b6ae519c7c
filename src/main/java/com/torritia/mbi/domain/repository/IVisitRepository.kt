/*
 * Declares visit data operations: visit lists by date, visit frequencies, inserting, updating and
 * reverting a visit, and lookups by id. Most reads return a Flow of Resource, but getVisits and
 * insert emit bare values.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.flow.Flow

interface IVisitRepository {

    /**
     * isForceRefresh and isHistory both default to false. For the plain case, callers pass only
     * the token, employee id and date.
     */
    fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean = false,
        isHistory: Boolean = false
    ): Flow<Resource<List<Visit>>>

    fun getRecentVisitList(visitDate: String, employeeId: Long): Flow<Resource<List<Visit>>>

    /**
     * Emits the id of the stored visit.
     */
    suspend fun insert(visit: Visit): Flow<Long>

    suspend fun update(visit: Visit)

    suspend fun revert(visit: Visit)

    suspend fun getVisits(employeeId: Long): Flow<List<Visit>>

    suspend fun getVisitById(visitId: Long, visitDate: String): Flow<Resource<Visit>>

    suspend fun getVisitFrequencyById(id: Long): Flow<Resource<List<VisitFrequencyDomain>>>

    suspend fun getAllVisitFrequency(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<VisitFrequencyDomain>>>

    suspend fun getVisitByIdWithDeletedImage(visitId: Long, visitDate: String): Flow<Resource<UploadDomain>>

}
