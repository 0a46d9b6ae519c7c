package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Payment term in which only name and id are non-null types. Days, description, isDefault and type
 * are nullable, so callers must handle each one being absent.
 */
data class PaymentTerm(
	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("days")
	val days: Int?,

	@field:SerializedName("description")
	val description: String?,

	@field:SerializedName("isDefault")
	val isDefault: Boolean?,

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("type")
	val type: String?
)
