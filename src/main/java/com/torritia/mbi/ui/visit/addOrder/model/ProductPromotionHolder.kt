/*
 * Mutable record linking one product to its price discount and the promotion applied to it.
 */
package com.torritia.mbi.ui.visit.addOrder.model

import java.math.BigDecimal

data class ProductPromotionHolder (
    var productId: Long,
    var productName: String,
    var priceDiscount: BigDecimal,
    var appliedPromotion: AppliedPromotions
)
