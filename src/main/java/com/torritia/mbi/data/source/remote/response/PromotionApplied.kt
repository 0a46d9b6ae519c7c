/*
 * Holds one applied promotion result from the remote API as Gson-mapped fields.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Pairs the promotion, read from the key promotion, with its tier, discount, pre-discount sales
 * amount and bonus quantity. All fields except distributorOwned are var, so they can be changed
 * after parsing.
 */
data class PromotionApplied(
	@SerializedName("promotion")
	var productPromotion: ProductPromotionResponseItem,
	@SerializedName("tierId")
	var tierId: String?,
	@SerializedName("distributorOwned")
	val distributorOwned: Boolean?,
	@SerializedName("discountAmount")
	var discountAmount: Long,
	@SerializedName("salesAmountBeforeDiscount")
	var salesAmountBeforeDiscount: Double,
	@SerializedName("budgetLimited")
	var budgetLimited: Boolean = false,
	@SerializedName("bonusQty")
	var bonusQty: Int
)
