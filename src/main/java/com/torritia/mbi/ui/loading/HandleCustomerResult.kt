/*
 * Extension on LoadingActivity that handles the customer download result directly instead of
 * through a FlowCollector class. A success continues with downloadProductPromotion, errors are
 * recorded and route to the main activity, and NoInternet opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer

/**
 * Runs on the caller's thread, since it does not switch dispatchers as most of the collectors do.
 */
internal fun LoadingActivity.handleCustomerResult(response: Resource<List<Customer>>) {
    when (response) {
        is Resource.Success -> {
            this.run {
                downloadProductPromotion()
            }
        }

        is Resource.Error -> {
            Firebase.crashlytics.recordException(Throwable(response.message))
            Log.d("LoadingActivity", "ERROR: ${response.message}")
            this.toMainActivity(true, response.message)
        }

        is Resource.NoInternet -> {
            Log.d("LoadingActivity", "NO INTERENT: ${response.message}")
            this.toNoInternetActivity()
        }
        is Resource.Loading -> {}
    }
}
