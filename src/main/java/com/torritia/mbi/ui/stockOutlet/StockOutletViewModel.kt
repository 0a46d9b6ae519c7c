/*
 * Holds the stock-outlet state for one visit and connects the stock-outlet use case to the UI.
 * getProductList collects the use case's flow on the IO dispatcher and sends each Resource into a
 * buffered channel, which listProduct exposes to observers as LiveData. The insert and delete
 * calls start their use-case work in viewModelScope and return the Job, so a caller can join it
 * before refreshing. Callers set customer, isReadMode and visitId directly.
 */
package com.torritia.mbi.ui.stockOutlet

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.usecase.stockOutlet.StockOutletUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StockOutletViewModel @Inject constructor(
    private val stockOutletUseCase: StockOutletUseCase
) : ViewModel() {

    var customer: Customer? = null
    var isReadMode: Boolean = false
    var visitId: Long = 0

    /**
     * The buffer lets the producer send without waiting on an observer until the buffer fills, and
     * receiveAsFlow hands each item to only one collector.
     */
    private val productFlow = Channel<Resource<List<ProductDomain>>>(Channel.BUFFERED)

    val listProduct: LiveData<Resource<List<ProductDomain>>> = productFlow.receiveAsFlow().asLiveData()

    /**
     * Each call starts a new collector that keeps running and sends into the same channel as any
     * earlier one.
     */
    fun getProductList(visitId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            stockOutletUseCase.getStockOutletByVisitId(visitId).collect {
                productFlow.send(it)
            }
        }
    }

    /**
     * Returns as soon as the work is launched, so the caller decides whether to join before
     * relying on the insert.
     */
    suspend fun insertStockOutlet(product: ProductDomain, visitId: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            stockOutletUseCase.insertStockOutlet(product, visitId)
        }
    }

    suspend fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            stockOutletUseCase.deleteStockOutletByVisitIdAndProductId(visitId, productId)
        }
    }
}
