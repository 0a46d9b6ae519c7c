/*
 * Wraps the list of NooAttachmentFieldResponseItem entries that Gson reads from the JSON key
 * "NooAttachmentResponse".
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class NooAttachmentResponse(

	@field:SerializedName("NooAttachmentResponse")
	val nooAttachmentFieldResponse: List<NooAttachmentFieldResponseItem>
)
