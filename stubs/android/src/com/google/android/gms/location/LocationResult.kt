// Stand-in for com.google.android.gms.location.LocationResult (Google Play services location), a
// library no package registry available to this build serves.
package com.google.android.gms.location

import android.location.Location

/**
 * The fixes delivered to a LocationCallback in one call, oldest first.
 */
class LocationResult internal constructor(private val locations: List<Location>) {
    /**
     * The newest fix, or null when the result holds none.
     */
    val lastLocation: Location?
        get() = locations.lastOrNull()
}
