/*
 * Declares payment term access through two getAllPaymentTerm overloads, one taking a token and a
 * refresh flag that defaults to false, plus a lookup by id.
 */
package com.torritia.mbi.domain.usecase.paymentTerm

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.PaymentTermDomain
import kotlinx.coroutines.flow.Flow

interface PaymentTermUseCase {
    suspend fun getAllPaymentTerm(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<PaymentTermDomain>>>
    suspend fun getAllPaymentTerm(): Flow<Resource<List<PaymentTermDomain>>>
    suspend fun getPaymentTermById(paymentTermId: Long): Flow<Resource<PaymentTermDomain>>
}
