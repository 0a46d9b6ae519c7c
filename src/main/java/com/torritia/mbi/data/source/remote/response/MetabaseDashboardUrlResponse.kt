/*
 * Gson fills one dashboard entry with its id, title and url, plus the strings secretKey and
 * metabasePayload, each read from a JSON key of the same name.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MetabaseDashboardUrlResponse(
    @SerializedName("secretKey")
    val secretKey: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("metabasePayload")
    val metabasePayload: String,
    @SerializedName("url")
    val url: String
)
