/*
 * Implements the payment term use case by forwarding every call, arguments unchanged, to the
 * injected repository and returning its flow without mapping.
 */
package com.torritia.mbi.domain.usecase.paymentTerm

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.repository.IPaymentTermRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PaymentTermInteractor @Inject constructor(
    private val paymentTermRepository: IPaymentTermRepository
) : PaymentTermUseCase {

    /**
     * Token overload, where isForceRefresh falls back to the interface default of false.
     */
    override suspend fun getAllPaymentTerm(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<PaymentTermDomain>>> {
        return paymentTermRepository.getAllPaymentTerm(token, isForceRefresh)
    }

    /**
     * No-argument overload that calls the repository's matching no-argument method.
     */
    override suspend fun getAllPaymentTerm(): Flow<Resource<List<PaymentTermDomain>>> {
        return paymentTermRepository.getAllPaymentTerm()
    }

    override suspend fun getPaymentTermById(paymentTermId: Long): Flow<Resource<PaymentTermDomain>> {
        return paymentTermRepository.getPaymentTermById(paymentTermId)
    }

}
