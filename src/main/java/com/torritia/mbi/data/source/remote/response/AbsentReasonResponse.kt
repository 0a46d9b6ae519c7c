package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * One reason an employee may give for an absent day.
 */
data class AbsentReasonResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String
)
