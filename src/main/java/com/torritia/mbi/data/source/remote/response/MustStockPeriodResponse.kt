/*
 * Gson decodes a period record whose start, title and status arrive as plain strings; endPeriod
 * may be null, and no date parsing happens here.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MustStockPeriodResponse(
    @SerializedName("startPeriod")
    val startPeriod: String,
    @SerializedName("endPeriod")
    val endPeriod: String?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("status")
    val status: String
)
