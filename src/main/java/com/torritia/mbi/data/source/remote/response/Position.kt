package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * An id with a nullable name, so a position may arrive without a name.
 */
data class Position(

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("name")
	val name: String?
)
