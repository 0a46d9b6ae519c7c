package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The call plan a history row belongs to, with the employee who made the visit.
 */
data class CallplanHistory(
	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("employee")
	val employee: Employee
)
