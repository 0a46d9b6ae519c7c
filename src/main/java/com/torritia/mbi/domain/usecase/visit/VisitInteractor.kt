/*
 * Implements the visit use case as a thin pass-through to the injected visit repository. Each
 * method forwards its arguments in the same order and returns the repository's flow or result as
 * is. Only getVisitList and getAllVisitFrequency take a token; the lookups by id, the recent list,
 * the three writes and getVisits take none.
 */
package com.torritia.mbi.domain.usecase.visit

import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.repository.IVisitRepository
import javax.inject.Inject

class VisitInteractor @Inject constructor(private val visitRepository: IVisitRepository) :
    VisitUseCase {

    override suspend fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean,
        isHistory: Boolean
    ) = visitRepository.getVisitList(token, employeeId, visitDate, isForceRefresh, isHistory)

    override suspend fun getVisitById(visitId: Long, visitDate: String) =
        visitRepository.getVisitById(visitId, visitDate)

    override suspend fun getVisitByIdWithDeletedImage(visitId: Long, visitDate: String) =
        visitRepository.getVisitByIdWithDeletedImage(visitId, visitDate)

    override suspend fun getRecentVisitList(visitDate: String, employeeId: Long) =
        visitRepository.getRecentVisitList(visitDate, employeeId)

    /**
     * The repository names these three writes update, revert and insert, so the use-case names do
     * not match one to one.
     */
    override suspend fun updateVisit(visit: Visit) = visitRepository.update(visit)

    override suspend fun revertVisit(visit: Visit) = visitRepository.revert(visit)

    override suspend fun addVisit(visit: Visit) = visitRepository.insert(visit)

    override suspend fun getVisits(employeeId: Long) = visitRepository.getVisits(employeeId)

    override suspend fun getAllVisitFrequency(token: String, isForceRefresh: Boolean) =
        visitRepository.getAllVisitFrequency(token, isForceRefresh)

    override suspend fun getVisitFrequencyById(id: Long) = visitRepository.getVisitFrequencyById(id)
}
