/*
 * Declares sales failure reasons: a token-based list fetch with isForceRefresh defaulting to
 * false, and a single reason by id.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import kotlinx.coroutines.flow.Flow

interface ISalesFailedReasonRepository {
    fun getSalesFailedReason(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<SalesFailedReasonDomain>>>

    fun getSalesFailedReasonById(id: Long): Flow<Resource<SalesFailedReasonDomain>>
}
