/*
 * Moves the loading activity on once the survey result arrives. The String payload is never read,
 * and success simply calls downloadMerchandisingTypeData. An error or no connection ends the
 * sequence through the activity's navigation methods.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class SurveyDataCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<String>> {
    override suspend fun emit(resource: Resource<String>) {
        // A Loading state matches an empty branch, so only Success, NoInternet or Error makes the
        // activity do anything.
        when (resource) {
            is Resource.Success -> {
                activity.downloadMerchandisingTypeData()
            }
            is Resource.NoInternet -> {
                Log.d("LoadingActivity", "NO INTERENT: ${resource.message}")
                activity.toNoInternetActivity()
            }
            is Resource.Error -> {
                Firebase.crashlytics.recordException(Throwable(resource.message))
                Log.d("LoadingActivity", "ERROR: ${resource.message}")
                activity.toMainActivity(true, resource.message)
            }
            is Resource.Loading -> {}
        }
    }
}
