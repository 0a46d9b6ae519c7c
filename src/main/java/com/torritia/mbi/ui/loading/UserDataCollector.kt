/*
 * Handles the user result by advancing the loading activity. Success calls downloadProductData and
 * does not read the UserDomain value. An error is reported and goes to toMainActivity, no
 * connection calls toNoInternetActivity, and a loading state does nothing.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UserDomain
import kotlinx.coroutines.flow.FlowCollector

internal class UserDataCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<UserDomain>> {
        override suspend fun emit(resource: Resource<UserDomain>) {
            // The when covers four states. Only Success continues the sequence, while Error and
            // NoInternet each hand control to a navigation method on the activity.
            when (resource) {
                is Resource.Success -> activity.downloadProductData()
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
