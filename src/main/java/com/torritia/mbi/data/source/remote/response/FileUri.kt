package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * An image stored for a survey response: its server id and its location.
 */
data class FileUri(
    @SerializedName("surveyResponseId")
    val surveyResponseId: Long,
    @SerializedName("uri")
    val uri: String
)
