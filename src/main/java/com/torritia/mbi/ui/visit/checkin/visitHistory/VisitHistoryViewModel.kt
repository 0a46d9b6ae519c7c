/*
 * Supplies the visit history screen with paged history data and tracks which tab is selected. The
 * two fetch methods turn an optional date filter list into a first and last date, then return the
 * use case's Flow unchanged for the caller to collect. historyState starts at VISIT_HISTORY and is
 * switched through setState, using one of the two companion constants.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.usecase.history.HistoryUseCase
import com.torritia.mbi.extension.toString
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class VisitHistoryViewModel @Inject constructor(
    private val historyUseCase: HistoryUseCase
): ViewModel() {
    /**
     * Buffered so that sends do not wait for a collector. receiveAsFlow delivers each element to
     * only one collector, and asLiveData collects only while histories has an active observer.
     */
    private val historyFlow: Channel<Resource<List<History>>> = Channel(Channel.BUFFERED)
    val histories: LiveData<Resource<List<History>>> = historyFlow.receiveAsFlow().asLiveData()

    private val _historyState = MutableLiveData<String>()
    val historyState: LiveData<String> = _historyState

    /**
     * Sets the state during construction so that observers get the visit tab before setState is
     * ever called.
     */
    init {
        _historyState.value = VISIT_HISTORY
    }

    /**
     * Being suspend does not start any loading here: nothing is fetched until the returned Flow is
     * collected.
     */
    suspend fun getAllVisitHistory(token: String, customerCode: String, dateFilters: List<String>, page: Int, visitId: Long): Flow<Resource<List<History>>> {
        // With no filters, the range starts today, as yyyy-MM-dd in the device's time zone. The
        // end date is the start date unless a second filter exists. Filters after the second are ignored.
        val firstDate = if (dateFilters.isNotEmpty()) dateFilters[0] else DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        val lastDate = if (dateFilters.size >= 2) dateFilters[1] else firstDate
        return historyUseCase.getAllVisitHistory(token, customerCode, firstDate, lastDate, page, visitId)
    }

    /**
     * The date range follows the same defaults as getAllVisitHistory. For example, ["2024-01-01"]
     * gives the range 2024-01-01 to 2024-01-01. A null distributorId is passed to the use case
     * unchanged.
     */
    suspend fun getAllSalesOrderHistory(token: String, customerId: Long, dateFilters: List<String>, page: Int, distributorId: Long?): Flow<Resource<List<SalesOrderHistoryDomain>>> {
        val firstDate = if (dateFilters.isNotEmpty()) dateFilters[0] else DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        val lastDate = if (dateFilters.size >= 2) dateFilters[1] else firstDate
        return historyUseCase.getAllSalesOrderHistory(token, customerId, firstDate, lastDate, page, distributorId)
    }

    /**
     * Uses the value setter, so it must be called on the main thread. Any string is accepted, not
     * only the two constants.
     */
    fun setState(state: String) {
        _historyState.value = state
    }

    companion object {
        const val SALES_ORDER_HISTORY = "SALES_ORDER_HISTORY"
        const val VISIT_HISTORY = "VISIT_HISTORY"
    }
}
