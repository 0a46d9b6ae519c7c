/*
 * Drives the loading activity from the visit-frequency result. Success calls
 * downloadSalesFailedReasonData without reading the list. An error is reported and sent to
 * toMainActivity, no connection calls toNoInternetActivity, and a loading state leaves everything
 * unchanged.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.flow.FlowCollector

internal class VisitFrequencyDataCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<VisitFrequencyDomain>>> {
        override suspend fun emit(resource: Resource<List<VisitFrequencyDomain>>) {
            when (resource) {
                is Resource.Success -> activity.downloadSalesFailedReasonData()
                is Resource.Error -> {
                    // Each error message is recorded in Crashlytics as a non-fatal Throwable and
                    // logged at debug level. After that, toMainActivity receives true with the
                    // same message, so the result is never left unhandled.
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
