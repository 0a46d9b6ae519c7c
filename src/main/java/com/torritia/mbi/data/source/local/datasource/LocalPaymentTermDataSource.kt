/*
 * Reads and writes payment terms through PaymentTermDao, adding null filtering on the read side.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.PaymentTermEntity
import com.torritia.mbi.data.source.local.room.PaymentTermDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

@Singleton
class LocalPaymentTermDataSource @Inject constructor(
    private val paymentTermDao: PaymentTermDao
) {
    /**
     * Null entries are dropped from each emitted list, so [a, null, b] reaches collectors as [a,
     * b].
     */
    fun getAllPaymentTerm(): Flow<List<PaymentTermEntity>> {
        return paymentTermDao.getAllPaymentTerm().map { it.filterNotNull() }
    }
    /**
     * filterNotNull on the flow skips null emissions, so an unknown id emits nothing rather than
     * emitting null.
     */
    fun getPaymentTermById(paymentTermId: Long): Flow<PaymentTermEntity> {
        return paymentTermDao.getPaymentTermById(paymentTermId).filterNotNull()
    }

    suspend fun insert(paymentTerm: PaymentTermEntity) {
        return paymentTermDao.insert(paymentTerm)
    }

    suspend fun deletePaymentTerm() {
        return paymentTermDao.deletePaymentTerms()
    }

}
