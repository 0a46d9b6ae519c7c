package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Check-in geofence: the allowed radius in metres, and whether the check is active.
 */
data class GeofenceResponse(
    @SerializedName("radiusInMeters")
    val radiusInMeters: Int,
    @SerializedName("active")
    val active: Boolean
)
