/*
 * Reacts to the warehouse download. Success moves the loading chain on to payment terms. An error
 * is reported to Crashlytics and ends on the main screen with the no-internet flag and message. A
 * missing network opens the no-internet screen. Unlike the absence collector, it ignores the
 * forced-refresh flag and does not switch dispatchers.
 */
package com.torritia.mbi.ui.loading

import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.WarehouseDomain

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadWarehouseDataCollector(
    val activity: LoadingActivity
) : FlowCollector<Resource<List<WarehouseDomain>>> {

    override suspend fun emit(value: Resource<List<WarehouseDomain>>) {
        if (value is Resource.Success) {
            activity.downloadPaymentTermData()
        } else if (value is Resource.Error) {
            Firebase.crashlytics.recordException(Throwable(value.message))
            Log.d("LoadingActivity", "ERROR: ${value.message}")
            activity.toMainActivity(
                isNoInternet = true,
                message = value.message
            )
        } else if (value is Resource.NoInternet) {
            Log.d("LoadingActivity", "NO INTERENT: ${value.message}")
            activity.toNoInternetActivity()
        } else if (value is Resource.Loading) {

        }

    }
}
