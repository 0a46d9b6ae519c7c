/*
 * Advances LoadingActivity after application settings are fetched: a success moves on to
 * downloadSalesmanSupportingFiles, placing this step between the settings download and the
 * salesman files. Errors are recorded in Crashlytics and route to toMainActivity with the message.
 * NoInternet routes to the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ApplicationSettingsCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<ApplicationSettingDomain>>> {
    override suspend fun emit(response: Resource<List<ApplicationSettingDomain>>) {
        withContext(Dispatchers.Main) {
            when (response) {
                is Resource.Success -> {
                    activity.run {
                        // The settings list itself is never read here; success only triggers the
                        // next download.
                        downloadSalesmanSupportingFiles()
                    }
                }

                is Resource.Error -> {
                    Firebase.crashlytics.recordException(Throwable(response.message))
                    Log.d("LoadingActivity", "ERROR: ${response.message}")
                    activity.toMainActivity(true, response.message)
                }

                is Resource.NoInternet -> {
                    Log.d("LoadingActivity", "NO INTERENT: ${response.message}")
                    activity.toNoInternetActivity()
                }
                is Resource.Loading -> {}
            }
        }
    }
}
