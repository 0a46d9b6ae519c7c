package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Dashboard call plan progress: visited counts split by sales order, and the unvisited count.
 */
data class CallPlanStatus(
	@SerializedName("visited")
	val visited: Visited,

	@SerializedName("unvisited")
	val unvisited: Int
)
