package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * A plain id and title pair that Gson fills from the matching JSON keys.
 */
data class OptionsItem(

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("title")
	val title: String
)
