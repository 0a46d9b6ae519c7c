/*
 * Bundles an order with its items, its promotions and an optional employee name, null by default.
 */
package com.torritia.mbi.domain.model

import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain

data class SalesOrderHistoryDomain (
    var salesOrderWithItemsDomain: SalesOrderWithItemsDomain,
    var promotions: List<ProductPromotionDomain>,
    var employeeName: String? = null
)
