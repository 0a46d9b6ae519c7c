/*
 * Holds the draft header fields of the add-order screen and exposes its sales-order, promotion and
 * tax-setting data. Reads return Flows directly from the injected use cases, and the caller
 * collects them. Writes are launched in viewModelScope, so they end when the ViewModel is cleared.
 * The returned Job is the only handle on each write.
 */
package com.torritia.mbi.ui.visit.addOrder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase
import com.torritia.mbi.extension.toString

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class AddOrderViewModel @Inject constructor (
    private val salesOrderUseCase: SalesOrderUseCase,
    private val productPromotionUseCase: ProductPromotionUseCase,
    private val applicationSettingUseCase: ApplicationSetingsUseCase
): ViewModel(){
    var soNumber: String? = null

    var soRemark : String? = null
    var soEstimatedDelivery : String? = null

    var estimatedDeliveryDate : Long? = null

    /**
     * Defaults to today as "yyyy-MM-dd"; the visit date replaces it.
     */
    var date = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")

    /**
     * Looks up the application setting stored under the name "TAX"; the result may be null inside
     * the Resource.
     */
    suspend fun getTaxSetting(): Flow<Resource<ApplicationSettingDomain?>> = applicationSettingUseCase.getApplicationSettingByName("TAX")

    suspend fun getSalesOrderWithItem(salesOrderNumber: String): Flow<Resource<SalesOrderWithItemsDomain>> = salesOrderUseCase.getSalesOrderWithItem(salesOrderNumber)

    /**
     * isMustActive chooses the use-case query: true, the default, asks for active promotions on
     * the date, and false asks for promotions by date.
     */
    suspend fun getProductPromotionByDate(date: String, isMustActive: Boolean = true): Flow<Resource<List<ProductPromotionDomain>>> = if(isMustActive) productPromotionUseCase.getActiveProductPromotion(date) else productPromotionUseCase.getProductPromotionByDate(date)

    /**
     * This is fire-and-forget on viewModelScope's default dispatcher, so a caller must join the
     * returned Job before it relies on the deletion.
     */
    fun deleteSalesOrderWithItemBySONumber(soNumber: String) = viewModelScope.launch { salesOrderUseCase.deleteSalesOrderWithItemBySONumber(soNumber) }

    /**
     * Runs on Dispatchers.IO and inserts the order header before its items in one coroutine. The
     * items are linked by item.orderNumber, not by the soNumber field.
     */
    fun insertSalesOrder(item: SalesOrderDomain, products: List<ItemOrderDomain>) =
        viewModelScope.launch(Dispatchers.IO) {
            salesOrderUseCase.insert(item)
            insertItemOrders(products, item.orderNumber)
        }

    private suspend fun insertItemOrders(items: List<ItemOrderDomain>, soNumber: String) = salesOrderUseCase.insert(items, soNumber)
    /**
     * Unlike the launch-based writes, this suspends in the caller's coroutine, so the deletion has
     * finished when it returns.
     */
    suspend fun deleteItemOrderByIds(ids: List<Long>) = salesOrderUseCase.deleteItemOrderByIds(ids)

    fun update(item: SalesOrderDomain) = viewModelScope.launch { salesOrderUseCase.update(item) }

}
