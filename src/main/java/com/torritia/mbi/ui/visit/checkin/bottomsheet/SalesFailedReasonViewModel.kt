/*
 * Loads the no-sale reasons for the bottom sheet and saves the chosen one on a visit. Every
 * emission of the use case's flow is forwarded into a buffered channel, which the fragment reads
 * as LiveData.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SalesFailedReasonViewModel @Inject constructor(
    private val salesFailedReasonUseCase: SalesFailedReasonUseCase,
    private val visitUseCase: VisitUseCase
) : ViewModel() {

    /**
     * Each value goes to only one collector, and values sent while nothing collects wait in the
     * buffer.
     */
    internal val salesFailedReasonFlow = Channel<Resource<List<SalesFailedReasonDomain>>>(Channel.BUFFERED)

    val listSalesFailedReason = salesFailedReasonFlow
        .receiveAsFlow()
        .asLiveData()

    fun getSalesFailedReason(token: String, isForceRefresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            salesFailedReasonUseCase.getSalesFailedReasonList(
                token,
                isForceRefresh
            ).collect {
                // Runs on IO, and send suspends while the buffer is full.
                salesFailedReasonFlow.send(it)
            }
        }
    }

    suspend fun updateVisit(visit: Visit,
                            salesFailedReason: SalesFailedReasonDomain?) {
        // The passed visit is changed in place before it is saved, and a null reason clears it.
        visit.salesFailedReason = salesFailedReason

        visitUseCase.updateVisit(visit)
    }
}
