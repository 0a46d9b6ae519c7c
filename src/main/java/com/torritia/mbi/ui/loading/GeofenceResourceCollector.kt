/*
 * Advances the loading sequence after the geofence download. Success triggers the broadcast
 * download. Errors are recorded in Crashlytics, logged and passed to the main screen, and a lost
 * connection opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.GeofenceDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class GeofenceResourceCollector(private val activity: LoadingActivity) : FlowCollector<Resource<GeofenceDomain>> {
    override suspend fun emit(value: Resource<GeofenceDomain>) {
        withContext(Dispatchers.Main){
            when (value) {
                is Resource.Success -> {
                    activity.downloadBroadcast()
                }
                is Resource.Error -> {
                    // The message is wrapped in a new Throwable, so the recorded stack trace
                    // points at this collector rather than at the place where the download failed.
                    Firebase.crashlytics.recordException(Throwable(value.message))
                    Log.d("LoadingActivity", "ERROR: ${value.message}")
                    activity.toMainActivity(true, value.message)
                }
                is Resource.NoInternet -> {
                    Log.d("LoadingActivity", "NO INTERENT: ${value.message}")
                    activity.toNoInternetActivity()
                }
                is Resource.Loading -> {

                }
            }
        }
    }

}
