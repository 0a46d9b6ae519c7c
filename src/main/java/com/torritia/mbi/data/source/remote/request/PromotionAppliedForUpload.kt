/*
 * Records one applied promotion: its discount, pre-discount sales amount, optional tier and bonus
 * quantity.
 */
package com.torritia.mbi.data.source.remote.request

data class PromotionAppliedForUpload(
    var id: Long,
    var tierId: String?,
    var distributorOwned: Boolean?,
    var bonusQty: Int?,
    var discountAmount: Double,
    var salesAmountBeforeDiscount: Double,
    var budgetLimited: Boolean = false
)
