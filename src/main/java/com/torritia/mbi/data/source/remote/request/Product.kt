/*
 * Describes one product line for upload: code, selling price, quantities in three units with
 * optional conversions and names, discount, tax and its applied promotions.
 */
package com.torritia.mbi.data.source.remote.request

data class Product(
    var productCode: String,
    var sellingPrice: Int,
    var firstUnitQty: Int,
    var secondUnitQty: Int,
    var secondUnitConversion: Int?,
    var thirdUnitQty: Int,
    var thirdUnitConversion: Int?,
    var discountAmount:Double = 0.0,
    var promotions: List<PromotionAppliedForUpload>,
    var firstUnitName: String?,
    var secondUnitName: String?,
    var thirdUnitName: String?,
    var taxAmount: Double
)
