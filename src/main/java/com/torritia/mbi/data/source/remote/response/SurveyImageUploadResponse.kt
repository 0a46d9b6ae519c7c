/*
 * Maps an image upload reply to the id it returns.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SurveyImageUploadResponse(

	@field:SerializedName("id")
	val id: Long
	)
