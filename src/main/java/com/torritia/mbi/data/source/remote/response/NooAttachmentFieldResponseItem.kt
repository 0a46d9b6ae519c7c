/*
 * One attachment field entry, with an id, a label, a required flag and an integer seq, each read
 * from its JSON key.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class NooAttachmentFieldResponseItem(

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("label")
	val label: String,

	@field:SerializedName("required")
	val required: Boolean,

	@field:SerializedName("seq")
	val seq: Int
)
