/*
 * Reacts to each state of a customer category download by driving the loading screen's next step.
 * Success moves on to the geofence download. An error is reported to Crashlytics and logged, then
 * its message is handed to the main screen. A lost connection opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CustomerCategoryResourceCollector(private val activity: LoadingActivity) : FlowCollector<Resource<List<CustomerCategoryDomain>>> {

    override suspend fun emit(value: Resource<List<CustomerCategoryDomain>>) {
        // Switches to the main thread, because the branches call into the activity.
        withContext(Dispatchers.Main){
            when (value) {
                is Resource.Success -> {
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
