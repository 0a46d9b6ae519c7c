package com.torritia.mbi.domain.model

import java.math.BigDecimal

/**
 * One order line: the product with its quantities, the discount and tax on it and the promotions
 * applied. previousDiscount holds the discount of earlier promotions while a later one is worked
 * out on top of it.
 */
data class ItemOrderDomain(
    var itemOrderId: Long?,
    var soNumber: String,
    var product: ProductDomain,
    var discountAmount: BigDecimal = BigDecimal.ZERO,
    var promotionsApplied: List<PromotionAppliedDomain> = listOf(),
    var taxAmount: BigDecimal = BigDecimal.ZERO,
    var previousDiscount: BigDecimal = BigDecimal.ZERO
)
