/*
 * Pairs an order header, which may be null, with its item orders.
 */
package com.torritia.mbi.domain.model

import com.torritia.mbi.ui.visit.addOrder.model.ProductPromotionHolder

/**
 * Each instance without an itemPromotion argument gets its own new empty list.
 */
data class SalesOrderWithItemsDomain(
    var salesOrder: SalesOrderDomain?,
    var itemOrders: List<ItemOrderDomain>,
    var itemPromotion: List<ProductPromotionHolder> = mutableListOf()
)
