/*
 * Holds catalogue screen state: the product list, plus the search keyword, promo filter and search
 * recommendation that the UI sets. getProductList starts at most one ProductUseCase fetch on the
 * IO dispatcher and sends each Resource into a buffered channel, which listProduct turns into
 * LiveData. currentStateListProduct is a separate holder that the UI updates itself and that
 * starts as Loading. filterProduct lives in the companion object, so its value is shared by every
 * instance.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CatalogueViewModel @Inject constructor(
    private val productUseCase: ProductUseCase,
    private val salesOrderUseCase: SalesOrderUseCase,
) :
    ViewModel() {

    companion object {
        val filterProduct: MutableLiveData<ProductFilterEnum> =
            MutableLiveData(ProductFilterEnum.HIDE_OUT_OF_STOCK)
    }


    /**
     * Set when the first fetch starts. After that, getProductList skips the fetch, so the
     * list loads once per ViewModel.
     */
    internal var isGetProductExecuted = false
    /**
     * The buffer holds emissions sent before listProduct is observed, up to its capacity, instead
     * of suspending the sender. receiveAsFlow hands each value to one collector only.
     */
    internal val productFlow: Channel<Resource<List<ProductDomain>>> =
        Channel(Channel.BUFFERED)

    val listProduct = productFlow.receiveAsFlow().asLiveData()

    private val _currentStateListProduct: MutableLiveData<Resource<List<ProductDomain>>> =
        MutableLiveData<Resource<List<ProductDomain>>>()
    val currentStateListProduct: LiveData<Resource<List<ProductDomain>>> =
        _currentStateListProduct

    private val _productSearchKeyword = MutableLiveData<String>()
    val keyword: LiveData<String> = _productSearchKeyword

    private val _isPromoFiltered = MutableLiveData<Boolean>()
    /**
     * Exposed as the mutable object itself, so callers can write to it directly as well as through
     * setPromoFiltered.
     */
    val isPromoFiltered = _isPromoFiltered

    private val _productSearchRecommendation = MutableLiveData<String>()
    val productSearchRecommendation: LiveData<String> = _productSearchRecommendation

    init {
        isPromoFiltered.value = false
        _currentStateListProduct.value = Resource.Loading()

    }

    fun setPromoFiltered(isPromoFilter: Boolean) {
        _isPromoFiltered.value = isPromoFilter
    }

    fun setSearchRecommendation(keyword: String) {
        _productSearchRecommendation.value = keyword
    }

    fun getProductList(
        token: String,
        customer: Customer?
    ) {
        // The lock makes the check-and-set atomic, so concurrent calls start only one fetch; any
        // later token or customer is ignored.
        synchronized(this) {
            if (isGetProductExecuted) return
            isGetProductExecuted = true
        }
        viewModelScope.launch(Dispatchers.IO) {
            productUseCase.getProductList(
                token,
                customer = customer
            ).collect {
                productFlow.send(it)
            }
        }
    }

    suspend fun getSalesOrderWithItem(
        salesOrderNumber: String
    ): Flow<Resource<SalesOrderWithItemsDomain>> =
        salesOrderUseCase.getSalesOrderWithItem(salesOrderNumber)


    fun setCurrentStateListProduct(list: Resource<List<ProductDomain>>) {
        _currentStateListProduct.value = list
    }

    fun setKeyword(
        keyword: String
    ) {
        // postValue allows calls from off the main thread, but rapid calls may be merged so that
        // observers see only the last keyword.
        _productSearchKeyword.postValue(
            keyword
        )
    }
}
