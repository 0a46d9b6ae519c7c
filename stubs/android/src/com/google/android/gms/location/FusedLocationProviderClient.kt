// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location), a library no package registry available to this build serves. Fixes come from
// Android's LocationManager, from every enabled provider except the passive one.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/**
 * Only the members the app calls: lastLocation, requestLocationUpdates and removeLocationUpdates.
 * The first two need the location permission, and LocationManager throws SecurityException
 * without it.
 */
class FusedLocationProviderClient internal constructor(context: Context) {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    /**
     * The newest fix any enabled provider still holds, or null when none has one.
     */
    val lastLocation: Task<Location?>
        get() = CompletedTask(
            providers().mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        )

    /**
     * Delivers each new fix to callback on looper, asking each provider for one about every
     * request.interval milliseconds.
     */
    fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper
    ) {
        val listener = LocationListener { location ->
            callback.onLocationResult(LocationResult(listOf(location)))
        }
        listeners[callback] = listener
        providers().forEach { provider ->
            locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, looper)
        }
    }

    /**
     * Stops the fixes that requestLocationUpdates delivers to callback.
     */
    fun removeLocationUpdates(callback: LocationCallback) {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
    }

    private fun providers(): List<String> =
        locationManager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }

    /**
     * A task that already holds its result; listeners are called at once.
     */
    private class CompletedTask<TResult>(private val result: TResult) : Task<TResult>() {
        override fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
            listener.onSuccess(result)
            return this
        }
    }
}
