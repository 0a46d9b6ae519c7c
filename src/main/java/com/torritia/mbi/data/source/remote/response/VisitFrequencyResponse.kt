package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * How often a customer is visited: which week and day, with a display name.
 */
data class VisitFrequencyResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("week")
    val week: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("day")
    val day: Int
)
