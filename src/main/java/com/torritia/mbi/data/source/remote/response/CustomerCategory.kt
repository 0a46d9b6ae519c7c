package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Customer category, id and name only.
 */
data class CustomerCategory(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String
)
