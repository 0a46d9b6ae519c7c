package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * A promotion applied to one order line, as listed under the line's "promotions" key. id is the
 * promotion's id.
 */
data class VisitPromotionApplied(
    @SerializedName("id")
    val id: Long,
    @SerializedName("tierId")
    val tierId: String?,
    @SerializedName("distributorOwned")
    val distributorOwned: Boolean?,
    @SerializedName("bonusQty")
    val bonusQty: Int?,
    @SerializedName("discountAmount")
    val discountAmount: Double,
    @SerializedName("salesAmountBeforeDiscount")
    val salesAmountBeforeDiscount: Double,
    @SerializedName("budgetLimited")
    val budgetLimited: Boolean = false
)
