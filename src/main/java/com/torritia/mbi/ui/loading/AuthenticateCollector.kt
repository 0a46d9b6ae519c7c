/*
 * Handles the authentication result. On success the token string is decoded as a JWT, and the
 * decoded value is passed with the raw token to the activity's writeSession. Errors go to
 * Crashlytics and toMainActivity, and NoInternet opens the no-internet screen.
 */
package com.torritia.mbi.ui.loading

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.JWTUtils
import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticateCollector(private val activity: LoadingActivity) :
    FlowCollector<Resource<String>> {
    override suspend fun emit(response: Resource<String>) {
        // There is no switch to Dispatchers.Main here, so each branch runs in whatever context the
        // collecting coroutine uses.
        when (response) {
            is Resource.Success -> {
                activity.run {
                    // When data is null or decode returns null, writeSession is skipped and
                    // nothing else happens for this emission.
                    response.data?.let { token ->
                        JWTUtils.decode(token)?.apply {
                            writeSession(this, token)
                        }
                    }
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
