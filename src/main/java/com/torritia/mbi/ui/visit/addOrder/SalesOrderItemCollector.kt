/*
 * Loads a stored sales order into an AddOrderFragment. On success it replaces the fragment's
 * product and order-line lists with the order's lines and keeps the order. It then recomputes the
 * promotion quota, marks the applied promotions and requests promotions for the order's date as a
 * UTC yyyy-MM-dd string. Error and loading results change nothing.
 */
package com.torritia.mbi.ui.visit.addOrder

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.extension.toString
import java.time.ZoneOffset
import kotlinx.coroutines.flow.FlowCollector

// --- Top-level FlowCollector class for getSalesOrderItem ---
internal class SalesOrderItemCollector(
    private val fragment: AddOrderFragment
) : FlowCollector<Resource<SalesOrderWithItemsDomain>> {
    override suspend fun emit(value: Resource<SalesOrderWithItemsDomain>) {
        when (value) {
            is Resource.Success -> {
                // Both lists are emptied before the null check. A success with null data therefore
                // leaves no lines and makes no promotion request.
                fragment.listProductSold.clear()
                fragment.listItemSalesOrder.clear()
                value.data?.let { dataSalesOrderItems ->
                    fragment.salesOrderDomain = dataSalesOrderItems.salesOrder
                    // The stored lines' products, with their quantities and line ids, are the
                    // products sold; the order's stored tax stands in for a missing one.
                    fragment.listProductSold.addAll(dataSalesOrderItems.itemOrders.map { it.product })
                    if (fragment.tax == null) fragment.tax = dataSalesOrderItems.salesOrder?.tax

                    fragment.listItemSalesOrder.addAll(dataSalesOrderItems.itemOrders)

                    fragment.calculateCurrentPromotionQuota()
                    // setAppliedPromo is given listItemSalesOrder, so it has to run after that
                    // list is filled.
                    fragment.promotionViewModel.setAppliedPromo(fragment.listItemSalesOrder)
                    // The timestamp is moved to UTC before formatting, so the date is the UTC
                    // calendar day. With no order or no timestamp, null is passed on.
                    val dateString = dataSalesOrderItems.salesOrder?.timestamp?.let { timestamp ->
                        DateUtils.setZoneOfZoneDateTime(
                            ZoneOffset.UTC,
                            DateUtils.getZonedDateFromDateTime(timestamp)
                        ).toString("yyyy-MM-dd")
                    }
                    fragment.getProductPromotionByDate(dateString)
                }
            }
            is Resource.Error -> {}
            is Resource.Loading -> {}
            else -> {}
        }
    }
}
