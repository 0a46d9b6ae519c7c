/*
 * Maps one top-customer row by name, with a nullable Long total amount.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class TopCustomersItem(

	@field:SerializedName("totalAmount")
	val totalAmount: Long?,

	@field:SerializedName("name")
	val name: String
	)
