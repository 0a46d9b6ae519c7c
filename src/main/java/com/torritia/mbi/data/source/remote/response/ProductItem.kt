/*
 * Holds one product line from a remote response as Gson reads it, with its selling price,
 * discount, tax, and quantities in up to three units. Only the first unit's quantity is
 * non-nullable; the second and third units' names, quantities and conversions may all be absent.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "promotions" fills promotionApplied. A missing product or taxAmount leaves that
 * field null.
 */
data class ProductItem(
    @SerializedName("thirdUnitQty")
    val thirdUnitQty: Int?,
    @SerializedName("sellingPrice")
    val sellingPrice: Int,
    @SerializedName("secondUnitQty")
    val secondUnitQty: Int?,
    @SerializedName("productCode")
    val productCode: String,
    @SerializedName("secondUnitConversion")
    val secondUnitConversion: Int?,
    @SerializedName("firstUnitQty")
    val firstUnitQty: Int,
    @SerializedName("thirdUnitConversion")
    val thirdUnitConversion: Int?,
    @SerializedName("discountAmount")
    val discountAmount: Double,
    @SerializedName("promotions")
    val promotionApplied: List<VisitPromotionApplied>?,
    @SerializedName("firstUnitName")
    val firstUnitName: String?,
    @SerializedName("secondUnitName")
    val secondUnitName: String?,
    @SerializedName("thirdUnitName")
    val thirdUnitName: String?,
    @SerializedName("product")
    val product: ProductResponseItem? = null,
    @SerializedName("taxAmount")
    val taxAmount: Double?
)
