/*
 * A bound service that feeds device location into a companion-level LiveData, so observers can
 * read it without holding the service. On creation it checks for fine or coarse location
 * permission, posts the last known location, then registers a callback for high-accuracy updates
 * delivered on the main looper. Each callback result posts its newest location to the same
 * LiveData. Binding returns a binder that exposes the service instance. On destroy the callback is
 * unregistered only if it was set up, because a missing permission ends onCreate before that.
 */
package com.torritia.mbi.service

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationService : LifecycleService() {

    companion object {
        private const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 2000
        private const val UPDATE_FASTEST_INTERVAL_IN_MILLISECONDS: Long = 1000
        private const val TAG = "LocationService"

        /**
         * Shared by every instance and kept after the service stops; postValue hands the value to
         * the main thread, so listeners may call it from any thread, and several posts before
         * dispatch collapse to the last one.
         */
        val location = MutableLiveData<Location>()
    }

    private val localBinder = LocalBinder()

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest

    override fun onCreate() {
        super.onCreate()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // Proceeds when either permission is granted; with neither, locationRequest and
        // locationCallback stay uninitialized, which the isInitialized check in onDestroy depends
        // on.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The task can succeed with null when no fix is cached, and that null is posted as is.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener {
            location.postValue(it)
        }
        // Updates are wanted every 2000 ms and accepted as often as every 1000 ms; maxWaitTime
        // equal to the interval keeps batched delivery from lagging more than one interval.
        locationRequest = LocationRequest.create().apply {
            interval = UPDATE_INTERVAL_IN_MILLISECONDS
            fastestInterval = UPDATE_FASTEST_INTERVAL_IN_MILLISECONDS
            maxWaitTime = UPDATE_INTERVAL_IN_MILLISECONDS
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // When a batch holds several fixes, lastLocation is the newest one.
                location.postValue(locationResult.lastLocation)
            }
        }
        // The permission can be revoked between the check and this call; catching
        // SecurityException lets onCreate finish without updates.
        try {
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } catch (unlikely: SecurityException) {
            Log.d(TAG, "Lost location permissions. Couldn't remove updates. $unlikely")
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // LifecycleService dispatches its ON_START lifecycle event in super.onBind, so this call
        // must stay.
        super.onBind(intent)
        return localBinder
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    override fun onDestroy() {
        if (::locationCallback.isInitialized) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
        super.onDestroy()
    }

    /**
     * Lets clients in the same process reach the running service object directly.
     */
    inner class LocalBinder : Binder() {
        val service: LocationService
            get() = this@LocationService
    }
}
