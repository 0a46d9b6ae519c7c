/*
 * Holds two visit counts from JSON: visits with and without a sales order.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class Visited(
    @SerializedName("withSalesOrder")
    val withSalesOrder: Int,
    @SerializedName("withoutSalesOrder")
    val withoutSalesOrder: Int
)
