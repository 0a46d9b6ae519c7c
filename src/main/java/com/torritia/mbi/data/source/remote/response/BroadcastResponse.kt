package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * A broadcast message. Dates stay unparsed strings; createdAt may be null.
 */
data class BroadcastResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("description")
    val description: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("createdDate")
    val createdAt: String?
)
