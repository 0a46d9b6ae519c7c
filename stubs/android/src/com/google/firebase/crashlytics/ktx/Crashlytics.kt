// Stand-in for the Firebase Crashlytics KTX extension (com.google.firebase.crashlytics.ktx), a
// library no package registry available to this build serves.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/**
 * The shared FirebaseCrashlytics instance, as Firebase.crashlytics.
 */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
