/*
 * Supplies the order list screen with data from three use cases: sales orders and local promotion
 * history for a visit, active product promotions for a date, and sales failure reasons. The query
 * methods are suspend functions that return the use case's Flow of Resource directly, so
 * collecting it and scoping it to a lifecycle are left to the caller. Only deletion runs inside
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.torritia.mbi.ui.visit.checkin.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase
import com.torritia.mbi.extension.toString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class OrderListViewModel @Inject constructor(
    private val salesOrderUseCase: SalesOrderUseCase,
    private val productPromotionUseCase: ProductPromotionUseCase,
    private val salesFailedReasonUseCase: SalesFailedReasonUseCase

) : ViewModel() {

    /**
     * Today's date in yyyy-MM-dd form, fixed when the ViewModel is created and not refreshed
     * afterwards; as a public var it can be overwritten from outside.
     */
    var date = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")

    suspend fun getSalesOrderByVisitId(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        return salesOrderUseCase.getSalesOrderByVisitId(visitId)
    }

    suspend fun getLocalPromotionHistories(
        customerCode: String,
        employeeId: Long
    ): Flow<Resource<LocalPromotionHistoryDomain>> {
        return salesOrderUseCase.getLocalPromotionHistories(customerCode, employeeId)
    }

    /**
     * The returned Job lets a caller wait for or cancel the deletion; nothing here reports success
     * or failure.
     */
    fun deleteSalesOrderWithItemBySONumber(soNumber: String): Job = viewModelScope.launch {
        salesOrderUseCase.deleteSalesOrderWithItemBySONumber(soNumber)
    }

    suspend fun getProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain> >> {
        return productPromotionUseCase.getActiveProductPromotion(date)
    }

    suspend fun getSalesFailedReason(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<SalesFailedReasonDomain>>> {
        return salesFailedReasonUseCase.getSalesFailedReasonList(token, isForceRefresh)
    }
}
