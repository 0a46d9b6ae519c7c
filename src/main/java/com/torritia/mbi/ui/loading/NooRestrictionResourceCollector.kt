/*
 * Steps the loading sequence past the NooRestriction download. Success starts the channel
 * download. Errors are recorded in Crashlytics, logged and passed to the main screen with their
 * message, and a lost connection opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class NooRestrictionResourceCollector(private val activity: LoadingActivity) : FlowCollector<Resource<List<NooRestrictionDomain>>> {
    override suspend fun emit(value: Resource<List<NooRestrictionDomain>>) {
        withContext(Dispatchers.Main) {
            // Loading states do nothing, so the chain waits until Success, Error or NoInternet
            // arrives. A flow that only ever emits Loading leaves the screen waiting.
            when (value) {
                is Resource.Success -> {
                    activity.downloadChannel()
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
                is Resource.Loading -> {

                }
            }
        }
    }

}
