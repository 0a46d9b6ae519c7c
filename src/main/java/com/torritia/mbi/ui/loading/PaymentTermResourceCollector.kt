/*
 * Moves the loading sequence on from the payment term download. Success starts the survey data
 * download. Errors go to Crashlytics, the debug log and the main screen, and a lost connection
 * opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.PaymentTermDomain
import kotlinx.coroutines.flow.FlowCollector

class PaymentTermResourceCollector(private val activity: LoadingActivity): FlowCollector<Resource<List<PaymentTermDomain>>> {
    override suspend fun emit(value: Resource<List<PaymentTermDomain>>) {
        // No main-thread switch is made here, so the activity calls run on the collecting
        // coroutine's dispatcher.
        when (value) {
            is Resource.Success -> {
                activity.downloadSurveyData()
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
