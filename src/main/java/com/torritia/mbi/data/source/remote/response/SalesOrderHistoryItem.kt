/*
 * Holds one line of a past sales order as decoded by Gson: the product, its selling price, a
 * first-unit quantity, optional extra units with conversions, discount, tax and promotions.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these backing fields by reflection, not through this constructor, so a missing JSON
 * key can leave even a non-null property such as product null; the JSON key promotions fills
 * productPromotion.
 */
data class SalesOrderHistoryItem(

	@field:SerializedName("firstUnitName")
	val firstUnitName: String?,

	@field:SerializedName("sellingPrice")
	val sellingPrice: Int,

	@field:SerializedName("product")
	val product:ProductResponseItem,

	@field:SerializedName("promotions")
	val productPromotion:List<PromotionApplied>,

	@field:SerializedName("secondUnitConversion")
	val secondUnitConversion: Int?,

	@field:SerializedName("firstUnitQty")
	val firstUnitQty: Int,

	@field:SerializedName("thirdUnitConversion")
	val thirdUnitConversion: Int?,

	@field:SerializedName("discountAmount")
	val discountAmount: Double?,

	@field:SerializedName("thirdUnitName")
	val thirdUnitName: String?,

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("secondUnitName")
	val secondUnitName: String?,

	@field:SerializedName("taxAmount")
	val taxAmount: Double?,
)
