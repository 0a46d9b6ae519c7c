package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Product group identified by id, with a name and a code that are both non-null String types.
 */
data class ProductGroup(

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("code")
	val code: String,

	@field:SerializedName("id")
	val id: Long
)
