/*
 * Reacts to the channel download result for LoadingActivity. A success continues with
 * downloadCustomerCategory. An error is recorded and sends the user to the main activity with the
 * message, and NoInternet opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ChannelCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<List<ChannelDomain>>> {
    override suspend fun emit(response: Resource<List<ChannelDomain>>) {
        withContext(Dispatchers.Main) {
            // Loading emissions hit an empty branch, so only Success, Error and NoInternet lead to
            // any call on the activity.
            when (response) {
                is Resource.Success -> {
                    activity.run {
                        downloadCustomerCategory()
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
