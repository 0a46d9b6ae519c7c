/*
 * Routes merchandising type download states for the loading screen. Success starts the visit data
 * download, errors are reported and sent to the main screen, and a lost connection opens the
 * no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import kotlinx.coroutines.flow.FlowCollector

class MerchandisingTypeResourceCollector(private val activity: LoadingActivity): FlowCollector<Resource<List<MerchandisingTypeDomain>>> {
    override suspend fun emit(value: Resource<List<MerchandisingTypeDomain>>) {
        // Unlike most collectors here, this one calls the activity without switching to the main
        // dispatcher, so it runs wherever the collecting coroutine runs.
        when (value) {
            is Resource.Success -> {
                activity.downloadVisitData()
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
