/*
 * Gson model for one named destination entry with a distance, a hint and coordinates.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * location keeps its numbers in the JSON array's order.
 */
data class DestinationsItem(

    @SerializedName("distance")
    val distance: Double,

    @SerializedName("hint")
    val hint: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("location")
    val location: List<Double>
)
