/*
 * Downloads preseller geofences with a single authorized GET, with no query parameters, returning
 * a list.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.GeofenceResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface GeofenceApi {

    @GET("/api/preseller-geofences")
    suspend fun getGeofence(@Header("Authorization") token: String): List<GeofenceResponse>

}
