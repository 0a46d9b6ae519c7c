/*
 * Moves the loading activity on according to the state of a product list result. On success it
 * calls downloadWarehouseData, and the list itself is not read. An error or a lack of connection
 * leaves the sequence through the activity's navigation methods, and a loading state does nothing.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDataCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<ProductDomain>>> {
        override suspend fun emit(resource: Resource<List<ProductDomain>>) {
            when (resource) {
                is Resource.Success -> activity.downloadWarehouseData()
                is Resource.Error -> {
                    // The message is wrapped in a new Throwable so Crashlytics records it as a
                    // non-fatal report before the activity is sent to toMainActivity with true and
                    // the same message.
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
