/*
 * Moves the loading chain on after broadcasts are downloaded: a success calls
 * downloadApplicationSettings. Failures are logged to Crashlytics and Logcat before leaving for
 * the main activity with the error message. NoInternet opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class BroadcastCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<BroadcastDomain>>> {
    override suspend fun emit(response: Resource<List<BroadcastDomain>>) {
        withContext(Dispatchers.Main) {
            when (response) {
                is Resource.Success -> {
                    activity.run {
                        // The broadcast list is not read; only the fact of success matters for the
                        // next step.
                        downloadApplicationSettings()
                    }
                }

                is Resource.Error -> {
                    // The message is wrapped in a new Throwable, so the recorded stack trace
                    // points at this collector rather than at the place the request failed.
                    Firebase.crashlytics.recordException(Throwable(response.message))
                    Log.d("LoadingActivity", "ERROR: ${response.message}")
                    activity.toMainActivity(true, response.message)
                }

                is Resource.NoInternet -> {
                    Log.d("LoadingActivity", "NO INTERENT: ${response.message}")
                    activity.toNoInternetActivity()
                }
                is Resource.Loading -> {}
            }
        }
    }
}
