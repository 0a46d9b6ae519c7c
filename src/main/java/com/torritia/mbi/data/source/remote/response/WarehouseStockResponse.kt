/*
 * Holds one stock record from JSON: the quantity of one product kept in one warehouse.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class WarehouseStockResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("warehouse")
    val warehouse: Warehouse,
    @SerializedName("product")
    val product: ProductResponseItem
)
