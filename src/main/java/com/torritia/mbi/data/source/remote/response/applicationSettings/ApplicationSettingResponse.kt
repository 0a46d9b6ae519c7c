/*
 * Gson fills this class from one application setting JSON object, matching the serialized names;
 * only content is declared nullable.
 */
package com.torritia.mbi.data.source.remote.response.applicationSettings

import com.google.gson.annotations.SerializedName

data class ApplicationSettingResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("id")
    val id: Int,
    @SerializedName("content")
    val content: String?
)
