package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * A customer image on the server. A null label marks a customer photo, any other label an
 * attachment.
 */
data class ImagesItem(
    @SerializedName("code")
    val code: String?,
    @SerializedName("uri")
    val uri: String?,
    @SerializedName("seq")
    val seq: Int?,
    @SerializedName("label")
    val label: String?
)
