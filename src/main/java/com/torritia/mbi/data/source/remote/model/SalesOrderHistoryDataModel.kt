/*
 * Bundles one sales order item with its applied promotions, its visit id and an optional employee
 * name.
 */
package com.torritia.mbi.data.source.remote.model

import com.torritia.mbi.data.source.remote.response.ProductPromotionResponseItem
import com.torritia.mbi.data.source.remote.response.SalesOrdersItem

data class SalesOrderHistoryDataModel(
    var salesOrderItem: SalesOrdersItem,
    var promotionsApplied: MutableList<ProductPromotionResponseItem>,
    var visitId: Long,
    var employeeName: String? = null
)
