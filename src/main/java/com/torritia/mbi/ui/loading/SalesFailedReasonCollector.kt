/*
 * Links the failed-reason result to the loading activity's next step. Success calls
 * downloadCustomer without reading the list. An error is reported and sent to toMainActivity, a
 * lack of connection goes to toNoInternetActivity, and a loading state changes nothing.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import kotlinx.coroutines.flow.FlowCollector

internal class SalesFailedReasonCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<SalesFailedReasonDomain>>> {
        override suspend fun emit(resource: Resource<List<SalesFailedReasonDomain>>) {
            when (resource) {
                is Resource.Success -> activity.downloadCustomer()
                is Resource.Error -> {
                    // On failure the message goes three ways before navigation: to Crashlytics as
                    // a non-fatal Throwable, to the debug log, and then to toMainActivity along
                    // with true.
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
