// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics), a
// library no package registry available to this build serves. Nothing is sent anywhere: each call
// is written to the Android log under the tag "FirebaseCrashlytics" and nothing is kept.
package com.google.firebase.crashlytics

import android.util.Log

/**
 * Only the members the app calls: getInstance, log, recordException and setUserId.
 */
class FirebaseCrashlytics private constructor() {

    /**
     * Logs a breadcrumb message.
     */
    fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Logs a non-fatal exception with its stack trace.
     */
    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Non-fatal exception recorded", throwable)
    }

    /**
     * Logs the user id that crash reports would be tagged with.
     */
    fun setUserId(identifier: String) {
        Log.d(TAG, "User id: $identifier")
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        /**
         * The single shared instance.
         */
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
