/*
 * Wraps the NooRestrictionResponseItem list that Gson reads from the JSON key
 * "NooRestrictionResponse".
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class NooRestrictionResponse(

	@field:SerializedName("NooRestrictionResponse")
	val nooRestrictionResponse: List<NooRestrictionResponseItem>
)
