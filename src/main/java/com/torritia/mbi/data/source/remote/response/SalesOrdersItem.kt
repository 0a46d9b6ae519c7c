/*
 * Describes a sales order with a timestamp, total, optional after-tax total and tax, and its
 * product lines, as read from JSON by Gson.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Items may hold null entries, and optional fields stay null when their keys are absent.
 */
data class SalesOrdersItem(

    @field:SerializedName("orderNumber")
    val orderNumber: String,

    @field:SerializedName("items")
    val items: List<ProductItem?>,

    @field:SerializedName("timestamp")
    val timestamp: String,

    @field:SerializedName("salesAmount")
    val salesAmount: Long,

    @field:SerializedName("remark")
    val remark: String?,

    @field:SerializedName("estimatedDeliveryDate")
    val estimatedDeliveryDate: String?,

    @field:SerializedName("salesAmountAfterTax")
    val salesAmountAfterTax: Long?,

    @field:SerializedName("tax")
    val tax: Double?,
)
