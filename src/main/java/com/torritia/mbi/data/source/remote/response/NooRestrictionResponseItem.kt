/*
 * One restriction entry, keyed by id, that names a field. It carries three separate flags,
 * attachment, mandatory and required, each read from its own JSON key.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class NooRestrictionResponseItem(

	@field:SerializedName("field")
	val field: String,

	@field:SerializedName("attachment")
	val attachment: Boolean,

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("mandatory")
	val mandatory: Boolean,

	@field:SerializedName("required")
	val required: Boolean
)
