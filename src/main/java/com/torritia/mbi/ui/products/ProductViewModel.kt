/*
 * Hilt-injected ViewModel that passes product and sales-order queries straight through to their
 * use cases and holds the product search keyword as LiveData, exposed read-only through keyword
 * while only setKeyword writes it.
 */
package com.torritia.mbi.ui.products

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ProductViewModel @Inject constructor (
    private val productUseCase: ProductUseCase,
    private val salesOrderUseCase: SalesOrderUseCase
): ViewModel(){

    private val _productSearchKeyword = MutableLiveData<String>()
    val keyword : LiveData<String> = _productSearchKeyword

    fun getProductList(token: String): Flow<Resource<List<ProductDomain>>> = productUseCase.getProductList(token)

    suspend fun getSalesOrderByDate(date: String): Flow<Resource<List<SalesOrderWithItemsDomain>>> = salesOrderUseCase.getSalesOrderByDate(date)

    fun setKeyword(keyword: String) {
        // postValue hands the value to the main thread, so callers on any thread may use it;
        // several posts before delivery leave observers with only the last.
        _productSearchKeyword.postValue(keyword)
    }
}
