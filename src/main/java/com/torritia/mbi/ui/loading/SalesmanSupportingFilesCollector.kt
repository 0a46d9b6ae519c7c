/*
 * Routes each state of a salesman supporting-file result to the loading activity. Success calls
 * downloadMustStock and ignores the file list. An error is reported and passed to toMainActivity,
 * no connection calls toNoInternetActivity, and loading does nothing.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SalesmanSupportingFilesCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<SalesmanSupportingFileDomain>>> {
        override suspend fun emit(resource: Resource<List<SalesmanSupportingFileDomain>>) {
            // The switch to Dispatchers.Main means the activity is always called on the main
            // thread, even when the upstream flow emits from a background dispatcher. The
            // collector resumes only after the branch finishes.
            withContext(Dispatchers.Main){
                when (resource) {
                    is Resource.Success -> activity.downloadMustStock()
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
