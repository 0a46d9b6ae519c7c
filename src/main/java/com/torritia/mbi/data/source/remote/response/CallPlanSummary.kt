package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Dashboard call plan totals: visit counts by type and the sales total.
 */
data class CallPlanSummary(
	@SerializedName("extraCall")
	val extraCall: Int,

	@SerializedName("totalAmount")
	val totalAmount: Long,

	@SerializedName("scheduled")
	val scheduled: Int,

	@SerializedName("noo")
	val noo: Int
)
