/*
 * Carries one past sales order as decoded by Gson: its number, date, totals before and after tax,
 * call plan, order-level promotions and line items.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Entries of items are nullable, so a null element in the JSON array is kept and readers must skip
 * it.
 */
data class SalesOrderHistoryResponse(

	@field:SerializedName("orderNumber")
	val orderNumber: String,

	@field:SerializedName("salesAmount")
	val salesAmount: Long,

	@field:SerializedName("promotionsApplied")
	val promotionsApplied: List<ProductPromotionResponseItem>,

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("orderDate")
	val orderDate: String,
	@field:SerializedName("items")
	val items: List<SalesOrderHistoryItem?>,

	@field:SerializedName("callPlan")
	val callPlan: CallplanHistory,

	@field:SerializedName("remark")
	val remark: String?,

	@field:SerializedName("estimatedDeliveryDate")
	val estimatedDeliveryDate: String?,

	@field:SerializedName("salesAmountAfterTax")
	val salesAmountAfterTax: Long?,

	@field:SerializedName("tax")
	val tax: Double?,
)
