package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Product category whose nullable parent is another ProductCategory, so categories form a chain
 * that ends where parent is null.
 */
data class ProductCategory(

	@field:SerializedName("parent")
	val parent: ProductCategory?,

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("id")
	val id: Long
)
