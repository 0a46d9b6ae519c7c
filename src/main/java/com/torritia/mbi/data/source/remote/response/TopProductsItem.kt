/*
 * Maps one top-product row: its name, an integer quantity, and a unit name that may be null.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class TopProductsItem(

	@field:SerializedName("quantity")
	val quantity: Int,

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("unitName")
	val unitName: String?)
