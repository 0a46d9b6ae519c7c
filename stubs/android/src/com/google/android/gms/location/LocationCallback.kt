// Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location),
// a library no package registry available to this build serves.
package com.google.android.gms.location

/**
 * Receives the fixes asked for with FusedLocationProviderClient.requestLocationUpdates.
 */
abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
