/*
 * Routes the loading screen once a list of absence dates arrives: a non-empty list marks the
 * employee absent in the data store and opens the absence screen with those dates, while an empty
 * or null list stores "false" and opens the main screen. Errors and a missing network also end on
 * a screen, chosen by the activity's forced-refresh flag. Every branch runs on the main dispatcher
 * because each one starts an activity.
 */
package com.torritia.mbi.ui.loading

import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class AbsentListCollector(
    private val activity: LoadingActivity
) : FlowCollector<Resource<List<String>>> {

    override suspend fun emit(value: Resource<List<String>>) {
        withContext(Dispatchers.Main) {
            if (value is Resource.Success) {
                if (!value.data.isNullOrEmpty()) {
                    DataStoreUtils.write(activity, DataStoreUtils.IS_EMPLOYEE_ABSENT, "true")

                    activity.toAbsentActivity(value.data)
                } else {
                    DataStoreUtils.write(activity, DataStoreUtils.IS_EMPLOYEE_ABSENT, "false")

                    activity.toMainActivity()
                }
            } else if (value is Resource.Error) {
                Firebase.crashlytics.recordException(Throwable(value.message))
                Log.d("LoadingActivity", "ERROR: ${value.message}")
                // A forced refresh passes the error text to the main screen with isNoInternet set.
                // On a normal start the error is only logged and reported, and the main screen
                // opens as usual.
                if(activity.isForceRefresh){
                    activity.toMainActivity(
                        isNoInternet = true,
                        message = value.message
                    )
                }else {
                    activity.toMainActivity()
                }
            } else if (value is Resource.NoInternet) {
                Log.d("LoadingActivity", "NO INTERENT: ${value.message}")
                if(activity.isForceRefresh){
                    // Only a forced refresh shows the no-internet screen; otherwise loading simply
                    // continues to the main screen.
                    activity.toNoInternetActivity()
                }else{
                    activity.toMainActivity()
                }
            } else if (value is Resource.Loading) {

            }
        }
    }
}
