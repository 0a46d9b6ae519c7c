/*
 * Advances the loading activity when the visit result settles. Success calls
 * downloadTomorrowVisitData without reading the visits. An error is reported and passed to
 * toMainActivity, a missing connection calls toNoInternetActivity, and loading is ignored.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector

internal class VisitDataCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<Visit>>> {
        override suspend fun emit(resource: Resource<List<Visit>>) {
            when (resource) {
                is Resource.Success -> activity.downloadTomorrowVisitData()
                is Resource.Error -> {
                    Firebase.crashlytics.recordException(Throwable(resource.message))
                    Log.d("LoadingActivity", "ERROR: ${resource.message}")
                    activity.toMainActivity(true, resource.message)
                }
                is Resource.NoInternet -> {
                    // A lack of connection is only logged and is not sent to Crashlytics.
                    // toNoInternetActivity is then called without the message.
                    Log.d("LoadingActivity", "NO INTERENT: ${resource.message}")
                    activity.toNoInternetActivity()
                }
                is Resource.Loading -> {}
            }
        }
    }
