/*
 * Holds a product's catalogue, price, stock and order state as a mutable value object, with up to
 * three units, each carrying its own quantity and an optional conversion for the second and third.
 * Its one method sets distributorCode after construction from a list of distributor code items.
 */
package com.torritia.mbi.domain.model

import com.torritia.mbi.data.source.remote.response.DistributorProductCodeItem
import com.torritia.mbi.data.utils.dataMapper.ProductDistributorCodeUtils

/**
 * Construction must supply productCode, baseUnit, tax, image and stock, since they have no
 * defaults, and productGroupId is the only field fixed once built.
 */
data class ProductDomain(
    var productId: Long = 0,

    var productCode: String,

    var name: String = "",
    var sellingPrice: Int = 0,

    var baseUnit: UnitItemDomain?,
    var baseQty: Int = 0,

    var secondUnit: UnitItemDomain? = null,
    var secondQty: Int = 0,
    var secondUnitConversion: Int? = null,

    var thirdUnit: UnitItemDomain? = null,
    var thirdQty: Int = 0,
    var thirdUnitConversion: Int? = null,

    // Tax
    var tax: Boolean,

    var isSold: Boolean = false,
    var itemOrderId: Long? = null,
    var isPromoted: Boolean = false,
    var image: String?,
    var stock: Int?,
    var imageLoadStatus:String = "",
    var distributorCode: String? = null,

    var categoryId: Long? = null,

    val productGroupId: Long? = null,

    var mustStock: Boolean = false
) {
    /**
     * Overwrites any existing distributorCode with the utility's result for userDistributorId.
     */
    fun setProductDistributorCode(productDistributors: List<DistributorProductCodeItem>, userDistributorId: Long) {
        distributorCode = ProductDistributorCodeUtils.getDistributorCodeByDistributorId(productDistributors, userDistributorId)
    }
}
