/*
 * Holds the state shared by the visit screens. Plain mutable fields carry the chosen customer,
 * visit, history and order data, and a LiveData pair carries each sort or filter choice, with
 * several of them seeded in init. A visit list fetch runs on an IO coroutine and sends its results
 * into a buffered Channel, which is exposed as LiveData, and each new fetch cancels the one before
 * it. The sales-order history filter keeps two separate pieces of state: a list of date strings
 * taken from a preset, and a pair of milliseconds for a custom range. Picking a preset clears the
 * custom range.
 */
package com.torritia.mbi.ui.visit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.history.HistoryUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.callplan.existingCustomer.VisitExistingCustomer
import com.torritia.mbi.ui.visit.model.ProductOrItem
import com.torritia.mbi.ui.visit.model.SortFilterItem
import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VisitViewModel @Inject constructor(
    private val visitUseCase: VisitUseCase,
    private val customerUseCase: CustomerUseCase,
    private val historyUseCase: HistoryUseCase
) : ViewModel() {

    /**
     * These public vars are not observable: callers set and read them directly, and a change does
     * not notify anyone.
     */
    var applyPromotionWithBottomSheetState: String? = null
    var checkInCustomer: Customer? = null
    var customerId: Long? = null
    var extraCallVisit: Visit? = null
    var history: History? = null
    var isReadMode: Boolean = false
    var soNumber: String? = null
    var visit: Visit? = null
    var visitExistingCustomer: VisitExistingCustomer? = null
    var visitId: Long? = null
    /**
     * With BUFFERED, send suspends only when the buffer is full, so results sent while no observer
     * is active wait here until one is.
     */
    private val visitFlow = Channel<Resource<List<Visit>>>(Channel.BUFFERED)
    /**
     * Keeps the running fetch so the next getVisitList call can cancel it.
     */
    private var visitJob: Job? = null
    var customer: Customer? = null

    /**
     * Writes to _selectedOrItem, which is declared further down. This is fine because the method
     * runs only after construction has finished.
     */
    fun setSelectedOrItem(product: ProductOrItem?) {
        _selectedOrItem.value = product
    }

    fun addCustomer(customer: Customer) {
        this.customer = customer
    }

    fun addVisit(visit: Visit?) {
        this.visit = visit
    }

    /**
     * receiveAsFlow hands each item to just one collector, so if listVisit has two active
     * collections, each result reaches only one of them.
     */
    val listVisit = visitFlow.receiveAsFlow().asLiveData()

    private val _selectedFilterItem = MutableLiveData<SortFilterItem>()
    val selectedFilterItem: LiveData<SortFilterItem> = _selectedFilterItem

    private val _selectedSortItem = MutableLiveData<SortFilterItem>()
    val selectedSortItem: LiveData<SortFilterItem> = _selectedSortItem

    private val _selectedSalesOrderHistory = MutableLiveData<SortFilterItem>()
    val selectedSalesOrderHistory: LiveData<SortFilterItem> = _selectedSalesOrderHistory

    private val _selectedSortExtraCall = MutableLiveData<SortFilterItem>()
    val selectedSortExtraCall: LiveData<SortFilterItem> = _selectedSortExtraCall

    private val _currentProduct = MutableLiveData<ProductDomain>()
    val currentProduct: LiveData<ProductDomain> = _currentProduct

    /**
     * The contents are replaced all at once by addListProductOrder, and the list object itself
     * never changes.
     */
    val listProductOrder: ArrayList<ProductDomain> = arrayListOf()

    fun setSelectedSortExtraCall(sortFilterItem: SortFilterItem) {
        _selectedSortExtraCall.value = sortFilterItem
    }

    private val _selectedOrItem = MutableLiveData<ProductOrItem>()
    val selectedOrItem: LiveData<ProductOrItem> = _selectedOrItem

    private val _visitState = MutableLiveData<SortFilterItem>()
    val visitState: LiveData<SortFilterItem> = _visitState

    private val _selectedFilterCustomers = MutableLiveData<SortFilterItem>()
    val selectedFilterCustomers: LiveData<SortFilterItem> = _selectedFilterCustomers

    private val _selectedSortCustomers = MutableLiveData<SortFilterItem>()
    val selectedSortCustomers: LiveData<SortFilterItem> = _selectedSortCustomers
    /**
     * Refilled in place by setSalesOrderHistoryFilterDates, so any caller holding this reference
     * sees the new dates.
     */
    val salesOrderHistoryFilterDates: ArrayList<String> = arrayListOf()
    var localPromotionHistories: LocalPromotionHistoryDomain =
        LocalPromotionHistoryDomain(emptyList(), emptyList())

    /**
     * Sets defaults for five of the LiveData fields. _selectedSalesOrderHistory,
     * _selectedSortExtraCall, _currentProduct and _selectedOrItem get no default, so their
     * observers receive nothing until a setter runs.
     */
    init {
        _selectedFilterItem.value = SortFilterItem(0, "Seluruhnya")
        _selectedSortItem.value = SortFilterItem(0, "Urutan Terawal")
        _selectedFilterCustomers.value = SortFilterItem(0, "Seluruhnya")
        _selectedSortCustomers.value = SortFilterItem(0, "Jarak Terdekat")
        _visitState.value = SortFilterItem(0, "Hari ini")
    }

    fun setSelectedFilterItem(item: SortFilterItem) {
        _selectedFilterItem.value = item
    }

    fun setSelectedSortItem(sortFilterItem: SortFilterItem) {
        _selectedSortItem.value = sortFilterItem
    }

    /**
     * Matches on the exact, case-sensitive name. For "3 Bulan Terakhir", it clears the custom
     * range and stores [getTodayDateFromXMonth(3), today]. A name that matches no preset leaves
     * both the dates and the range as they were, but the item is still published.
     */
    fun setSelectedSalesOrderHistory(sortFilterItem: SortFilterItem) {
        val currentDateTime = DateUtils.getCurrentDateTime()
        // Today's date is formatted as yyyy-MM-dd in the device's default time zone, and it
        // becomes the end of every preset range.
        val dateTimeNow: String = DateUtils.setZoneOfZoneDateTime(ZoneId.systemDefault(), currentDateTime)
            .toString("yyyy-MM-dd")
        when (sortFilterItem.name) {
            "1 Bulan Terakhir" -> {
                setSelectedHistoryFilterDateMillis(null, null)
                val filterDates = listOf(DateUtils.getTodayDateFromXMonth(1), dateTimeNow)
                setSalesOrderHistoryFilterDates(filterDates)
            }
            "3 Bulan Terakhir" -> {
                setSelectedHistoryFilterDateMillis(null, null)
                val filterDates = listOf(DateUtils.getTodayDateFromXMonth(3), dateTimeNow)
                setSalesOrderHistoryFilterDates(filterDates)
            }
            "Hari Ini" -> {
                setSelectedHistoryFilterDateMillis(null, null)
                // A month offset of 0 makes the start come from the current date.
                val filterDates = listOf(DateUtils.getTodayDateFromXMonth(0), dateTimeNow)
                setSalesOrderHistoryFilterDates(filterDates)
            }
        }
        _selectedSalesOrderHistory.value = sortFilterItem
    }


    /**
     * (null, null) means no custom range is selected. Every preset branch resets the pair to this
     * value.
     */
    private var selectedHistoryFilterDateMillis: Pair<Long?, Long?> = Pair(null, null)
    fun setSelectedHistoryFilterDateMillis(initialDateMillis: Long?, endDateMillis: Long?) {
        selectedHistoryFilterDateMillis = Pair(initialDateMillis, endDateMillis)
    }

    fun setSalesOrderHistoryFilterDates(list: List<String>) {
        salesOrderHistoryFilterDates.clear()
        salesOrderHistoryFilterDates.addAll(list)
    }

    fun setVisitState(sortFilterItem: SortFilterItem) {
        _visitState.value = sortFilterItem
    }

    fun setSelectedFilterCustomers(sortFilterItem: SortFilterItem) {
        _selectedFilterCustomers.value = sortFilterItem
    }

    fun setSelectedSortCustomers(sortFilterItem: SortFilterItem) {
        _selectedSortCustomers.value = sortFilterItem
    }

    fun setCurrentProduct(productDomain: ProductDomain?) {
        _currentProduct.value = productDomain
    }

    fun addListProductOrder(listProduct: List<ProductDomain>) {
        listProductOrder.clear()
        listProductOrder.addAll(listProduct)
    }

    /**
     * Cancelling first means a slow response for an earlier date cannot reach the channel after
     * the newer request's results.
     */
    fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean = false
    ) {
        visitJob?.cancel()
        visitJob = viewModelScope.launch(Dispatchers.IO) {
            visitUseCase.getVisitList(token, employeeId, visitDate, isForceRefresh)
                .collect { visitFlow.send(it) }
        }
    }

    /**
     * A cold flow: the distance lookup runs again on each collection. Exceptions from upstream are
     * turned into Resource.Error using the exception's toString. Exceptions thrown while emitting
     * downstream are not caught here.
     */
    fun getDistances(url: String): Flow<Resource<List<Double>>> = flow {
        customerUseCase.getDistance(url).catch { e ->
            emit(Resource.Error(e.toString()))
        }.collect {
            emit(it)
        }
    }

    fun getSelectedHistoryFilterDateMillis(): Pair<Long?, Long?> {
        return this.selectedHistoryFilterDateMillis
    }

    /**
     * Fire and forget: the caller gets no result and no completion signal.
     */
    fun revertVisit(visit: Visit) {
        viewModelScope.launch(Dispatchers.IO) {
            visitUseCase.revertVisit(visit)
        }
    }

    /**
     * Returns the Job so a caller can join it and wait until the deletion has finished before
     * going on.
     */
    fun deleteCurrentVisitHistory(visitId: Long): Job =
        viewModelScope.launch(Dispatchers.IO) {
            historyUseCase.deleteCurrentVisitHistory(visitId)
        }

    companion object {
        const val NEXT = "NEXT"
        const val PREV = "PREV"
    }
}
