/*
 * Forwards sales-failed-reason requests to ISalesFailedReasonRepository and returns its Flows
 * untouched. The list call maps onto the repository's getSalesFailedReason, and the lookup by id
 * passes straight through.
 */
package com.torritia.mbi.domain.usecase.salesFailedReason

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.repository.ISalesFailedReasonRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SalesFailedReasonInteractor @Inject constructor(
	private val salesFailedReasonRepository: ISalesFailedReasonRepository
) : SalesFailedReasonUseCase {
	override suspend fun getSalesFailedReasonList(
		token: String,
		isForceRefresh: Boolean
	): Flow<Resource<List<SalesFailedReasonDomain>>> {
		return salesFailedReasonRepository.getSalesFailedReason(token, isForceRefresh)
	}

	override suspend fun getSalesFailedReasonById(id: Long): Flow<Resource<SalesFailedReasonDomain>> {
		return salesFailedReasonRepository.getSalesFailedReasonById(id)
	}

}
