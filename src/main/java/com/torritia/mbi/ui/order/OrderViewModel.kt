/*
 * Loads an employee's visits for a date and exposes them as LiveData, and also returns sales-order
 * detail flows on request. getVisitList collects the visit use case's flow on the IO dispatcher
 * and pushes each Resource into a buffered channel, which listOrderVisit turns into LiveData for
 * the screen to observe.
 */
package com.torritia.mbi.ui.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val visitUseCase: VisitUseCase,
    private val salesOrderUseCase: SalesOrderUseCase
) : ViewModel() {

    /**
     * The buffer lets the IO coroutine send without waiting for an observer, and receiveAsFlow
     * hands each item to only one collector.
     */
    private val visitOrderFlow: Channel<Resource<List<Visit>>> = Channel(Channel.BUFFERED)

    val listOrderVisit: LiveData<Resource<List<Visit>>> =
        visitOrderFlow.receiveAsFlow().asLiveData()

    fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean = false
    ) {
        // Each call starts a separate collection, so repeated calls can interleave their emissions
        // in the same channel.
        viewModelScope.launch(Dispatchers.IO) {
            visitUseCase.getVisitList(
                token,
                employeeId,
                visitDate,
                isForceRefresh
            ).collect {
                visitOrderFlow.send(it)
            }
        }
    }

    /**
     * Nothing is collected here; the caller collects the returned flow.
     */
    suspend fun getSalesOrderWithItem(salesOrderNumber: String): Flow<Resource<SalesOrderWithItemsDomain>> =
        salesOrderUseCase.getSalesOrderWithItem(
            salesOrderNumber
        )
}
