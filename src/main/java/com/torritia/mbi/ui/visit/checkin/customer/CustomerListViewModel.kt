/*
 * Loads one visit for a customer screen and offers lookups for its payment term, channel, category
 * and visit frequency. Visit results go through a buffered channel into LiveData, so each emission
 * reaches a single collector once. The lookup functions suspend and return the use case's result
 * directly.
 */
package com.torritia.mbi.ui.visit.checkin.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.extension.toString

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CustomerListViewModel @Inject constructor(
    private val visitUseCase: VisitUseCase,
    private val paymentTermUseCase: PaymentTermUseCase,
    private val channelUseCase: ChannelUseCase,
    private val customerCategoryUseCase: CustomerCategoryUseCase
): ViewModel() {

    /**
     * The paymentTerm LiveData is read from this channel, but nothing in this class ever sends to
     * it.
     */
    private val paymentTermFlow = Channel<Resource<PaymentTermDomain>>(Channel.BUFFERED)
    val paymentTerm: LiveData<Resource<PaymentTermDomain>> = paymentTermFlow.receiveAsFlow().asLiveData()

    private val visitFlow = Channel<Resource<Visit>>(Channel.BUFFERED)
    val visitItem: LiveData<Resource<Visit>> = visitFlow.receiveAsFlow().asLiveData()

    /**
     * Set once when the ViewModel is created. It can be changed before getVisitById, which reads
     * it at call time.
     */
    var date: String = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")

    fun getVisitById(visitId: Long) {
        // Each call launches a separate collection, so repeated calls feed the same channel
        // concurrently. When the buffer is full, send suspends until the LiveData is observed.
        viewModelScope.launch {
            visitUseCase.getVisitById(visitId, date).collect{
                visitFlow.send(it)
            }
        }
    }

    /**
     * Callers must run this in a coroutine.
     */
    suspend fun getPaymentTermById(paymentTermId: Long) = paymentTermUseCase.getPaymentTermById(paymentTermId)

    suspend fun getChannelById(channelId: Long) = channelUseCase.getChannelById(channelId)

    suspend fun getCategoryById(categoryId: Long) = customerCategoryUseCase.getCustomerCategoryById(categoryId)

    suspend fun getVisitFrequencyById(id: Long) = visitUseCase.getVisitFrequencyById(id)
}
