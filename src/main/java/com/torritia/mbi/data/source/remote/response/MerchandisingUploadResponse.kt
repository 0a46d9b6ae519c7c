/*
 * Gson decodes only the id field of an upload reply into this class.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MerchandisingUploadResponse(
    @SerializedName("id")
    val id: Long
)
