// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location),
// a library no package registry available to this build serves. The client it returns takes its
// fixes from Android's own LocationManager.
package com.google.android.gms.location

import android.content.Context

/**
 * Entry point for the location APIs.
 */
object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)
}
