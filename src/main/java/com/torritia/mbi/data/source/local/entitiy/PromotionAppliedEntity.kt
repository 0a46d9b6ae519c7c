/*
 * Records the result of applying one promotion. It has no @Entity annotation, so Room creates no
 * table for it, and budgetLimited defaults to false.
 */
package com.torritia.mbi.data.source.local.entitiy

import java.math.BigDecimal

data class PromotionAppliedEntity(
    var promotionsApplied: Long,
    var tierApplied: String? = null,
    var distributorOwned: Boolean?,
    var bonusQty: Int?,
    var discountAmount: BigDecimal,
    var salesAmountBeforeDiscount: Double,
    var budgetLimited: Boolean = false,
)
