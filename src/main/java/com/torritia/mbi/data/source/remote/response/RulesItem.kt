/*
 * Gson-mapped product rule: product id and name, plus a minimum quantity that can be null.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class RulesItem(
    @SerializedName("productId")
    val productId: Long,
    @SerializedName("productName")
    val productName: String,
    @SerializedName("minQty")
    val minQty: Int?
)
