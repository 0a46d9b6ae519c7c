/*
 * Holds the dashboard payload that Gson reads: call plan summary and status, plus the top product
 * and top customer lists.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The lists are non-null types, but Gson can still leave one null when its key is absent.
 */
data class DashboardResponse(

	@SerializedName("callPlanSummary")
	val callPlanSummary: CallPlanSummary,

	@SerializedName("callPlanStatus")
	val callPlanStatus: CallPlanStatus,

	@SerializedName("topProducts")
	val topProducts: List<TopProductsItem>,

	@SerializedName("topCustomers")
	val topCustomers: List<TopCustomersItem>
)
