/*
 * Declares suspending access to sales-failed reasons, either the whole list with an optional
 * forced refresh or one reason by id.
 */
package com.torritia.mbi.domain.usecase.salesFailedReason

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import kotlinx.coroutines.flow.Flow

interface SalesFailedReasonUseCase {
	suspend fun getSalesFailedReasonList(
		token: String,
		isForceRefresh: Boolean = false
	): Flow<Resource<List<SalesFailedReasonDomain>>>

	suspend fun getSalesFailedReasonById(id: Long): Flow<Resource<SalesFailedReasonDomain>>
}
