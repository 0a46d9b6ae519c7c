/*
 * Mutable record of one promotion application; the discount starts at zero, pre-discount sales at
 * 0.0, and budgetLimited at false.
 */
package com.torritia.mbi.domain.model

import java.math.BigDecimal

data class PromotionAppliedDomain(

    var promotionsApplied: Long,
    var tierApplied: String? = null,
    var distributorOwned: Boolean?,
    var bonusQty: Int? = null,
    var discountAmount: BigDecimal = BigDecimal.ZERO,
    var salesAmountBeforeDiscount: Double = 0.0,
    var budgetLimited: Boolean = false
)
