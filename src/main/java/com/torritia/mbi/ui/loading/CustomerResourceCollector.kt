/*
 * Handles each state of a customer list download for the loading screen. Success leads into the
 * geofence download. Errors go to Crashlytics, the debug log and the main screen, and a lost
 * connection goes to the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CustomerResourceCollector(private val activity: LoadingActivity) : FlowCollector<Resource<List<Customer>?>> {
    override suspend fun emit(value: Resource<List<Customer>?>) {
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {
                    // The list itself is never read here, so a null or empty successful payload
                    // still starts the geofence step.
                    activity.downloadGeofence()
                }
                is Resource.Error -> {
                    Firebase.crashlytics.recordException(Throwable(value.message))
                    Log.d("LoadingActivity", "ERROR: ${value.message}")
                    activity.toMainActivity(true, value.message)
                }
                is Resource.NoInternet -> {
                    Log.d("LoadingActivity", "NO INTERENT: ${value.message}")
                    activity.toNoInternetActivity()
                }
                is Resource.Loading -> {}
            }
        }
    }

}
