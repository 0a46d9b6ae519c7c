package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * OSRM table reply. distances is the matrix in metres, one row per source, one column per
 * destination.
 */
data class DistanceResponse(
    @SerializedName("distances")
    val distances: List<List<Double>>,

    @SerializedName("destinations")
    val destinations: List<DestinationsItem>
)
