/*
 * Loads products for a token and exposes the results as LiveData: getProductList collects the use
 * case flow on the IO dispatcher and sends each Resource into a channel that listProduct reads.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue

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
class AllCatalogueViewModel @Inject constructor(
    private val productUseCase: ProductUseCase
): ViewModel() {

    /**
     * The buffered channel holds results sent before anything observes listProduct; once the
     * buffer is full, send suspends until a value is received.
     */
    private val productFlow = Channel<Resource<List<ProductDomain>>>(Channel.BUFFERED)
    val listProduct: LiveData<Resource<List<ProductDomain>>> = productFlow.receiveAsFlow().asLiveData()

    fun getProductList(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            productUseCase.getProductList(token).collect {
                productFlow.send(it)
            }
        }
    }

}
