/*
 * Pairs a merchandising type's id with its name, as Gson decodes them from JSON.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MerchandisingTypeResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Long,
)
