/*
 * Maps one outlet stock entry: the JSON key firstUnitQty fills baseUnitQty, beside the nested
 * product.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class StockOutletItem(

    @field:SerializedName("firstUnitQty")
    val baseUnitQty: Int,

    @field:SerializedName("product")
    val product: ProductOutletItem
)
