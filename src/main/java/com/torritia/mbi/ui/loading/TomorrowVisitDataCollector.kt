/*
 * Reacts to the tomorrow-visit result by moving the loading activity on. Success calls
 * downloadVisitFrequencyData without reading the visits. An error is reported and sent to
 * toMainActivity, no connection calls toNoInternetActivity, and loading is ignored.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector

internal class TomorrowVisitDataCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<Visit>>> {
        override suspend fun emit(resource: Resource<List<Visit>>) {
            when (resource) {
                is Resource.Success -> activity.downloadVisitFrequencyData()
                is Resource.Error -> {
                    // Crashlytics gets a fresh Throwable built from the message, which records a
                    // non-fatal report, and the same message is then handed to toMainActivity with
                    // true.
                    Firebase.crashlytics.recordException(Throwable(resource.message))
                    Log.d("LoadingActivity", "ERROR: ${resource.message}")
                    activity.toMainActivity(true, resource.message)
                }
                is Resource.NoInternet -> {
                    Log.d("LoadingActivity", "NO INTERENT: ${resource.message}")
                    activity.toNoInternetActivity()
                }
                is Resource.Loading -> {}
            }
        }
    }
