/*
 * Collects the absent-reason download result for LoadingActivity and turns each emission into the
 * activity's next action. A success calls getAbsentList. An error is reported to Crashlytics and
 * sends the user to the main activity with the message. A lost connection opens the no-internet
 * screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentReasonDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class AbsentReasonCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<AbsentReasonDomain>>> {
    override suspend fun emit(response: Resource<List<AbsentReasonDomain>>) {
        // Runs every branch on the main dispatcher, so calls into the activity happen on the UI
        // thread whatever dispatcher the upstream flow emits from.
        withContext(Dispatchers.Main) {
            when (response) {
                is Resource.Success -> {
                    activity.run {
                        getAbsentList()
                    }
                }

                is Resource.Error -> {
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
