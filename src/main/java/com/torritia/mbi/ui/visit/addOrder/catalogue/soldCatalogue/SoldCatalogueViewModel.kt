/*
 * Loads the product list for a token and exposes each emitted Resource as LiveData. Results pass
 * through a buffered Channel that listProduct reads as a flow, so each one is delivered once
 * rather than replayed to later observers.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SoldCatalogueViewModel @Inject constructor(
    private val productUseCase: ProductUseCase,
) : ViewModel() {

    private val productFlow = Channel<Resource<List<ProductDomain>>>(Channel.BUFFERED)
    val listProduct: LiveData<Resource<List<ProductDomain>>> = productFlow.receiveAsFlow().asLiveData()

    /**
     * Each call starts a separate collection on the IO dispatcher, so overlapping calls interleave
     * their results in the same channel.
     */
    fun getProductList(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            productUseCase.getProductList(token).collect {
                productFlow.send(it)
            }
        }
    }
}
