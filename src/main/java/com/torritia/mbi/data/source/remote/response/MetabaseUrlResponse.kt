/*
 * Gson maps dashboardTitle, dashboardId and metabaseEmbeddedUrl onto properties of the same names,
 * since each SerializedName repeats its property name.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MetabaseUrlResponse(
    @SerializedName("dashboardTitle")
    val dashboardTitle: String,
    @SerializedName("dashboardId")
    val dashboardId: Long,
    @SerializedName("metabaseEmbeddedUrl")
    val metabaseEmbeddedUrl: String
)
