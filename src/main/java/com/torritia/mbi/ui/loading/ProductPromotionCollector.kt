/*
 * Turns each state of a product promotion result into the loading activity's next action. Success
 * calls downloadNooRestriction, an error is reported and passed to toMainActivity, no connection
 * leads to toNoInternetActivity, and loading is ignored.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ProductPromotionCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<ProductPromotionDomain>>> {
        override suspend fun emit(resource: Resource<List<ProductPromotionDomain>>) {
            // Every branch runs on Dispatchers.Main, so the activity methods are called on the
            // main thread whichever dispatcher collects the flow. emit suspends until the chosen
            // branch has returned.
            withContext(Dispatchers.Main){
                when (resource) {
                    is Resource.Success -> activity.downloadNooRestriction()
                    is Resource.Error -> {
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
    }
