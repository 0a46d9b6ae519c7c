// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location), a
// library no package registry available to this build serves.
package com.google.android.gms.location

/**
 * How often, and how precisely, location updates are wanted. Times are in milliseconds. Made with
 * create(), then set through its properties.
 */
class LocationRequest private constructor() {
    var interval: Long = 60 * 60 * 1000L
    var fastestInterval: Long = 10 * 60 * 1000L
    var maxWaitTime: Long = 0L
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
