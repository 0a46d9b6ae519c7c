/*
 * Declares payment term lookups: one term by id, plus two getAllPaymentTerm overloads. One takes
 * no arguments; the other takes a token and an isForceRefresh flag that defaults to false.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.PaymentTermDomain
import kotlinx.coroutines.flow.Flow

interface IPaymentTermRepository {
    fun getPaymentTermById(paymentTermId: Long): Flow<Resource<PaymentTermDomain>>
    fun getAllPaymentTerm(): Flow<Resource<List<PaymentTermDomain>>>
    fun getAllPaymentTerm(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<PaymentTermDomain>>>
}
