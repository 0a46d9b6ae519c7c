package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Error body sent with a failed request; detail holds the server's reason.
 */
data class ErrorResponse(
    @SerializedName("detail")
    val detail: String?
)
