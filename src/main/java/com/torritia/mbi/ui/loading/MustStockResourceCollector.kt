/*
 * Turns the MustStock download result into the loading screen's next move. Success starts the
 * absent reason download. Failures are reported to Crashlytics, logged and forwarded to the main
 * screen, and a lost connection opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MustStockResourceCollector(private val activity: LoadingActivity) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>){
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {
                    // Only success continues the chain, and the String payload is ignored, so its
                    // content does not affect which step comes next.
                    activity.downloadAbsentReason()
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
