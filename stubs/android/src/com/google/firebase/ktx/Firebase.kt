// Stand-in for com.google.firebase.ktx.Firebase (Firebase KTX), a library no package registry
// available to this build serves. It only carries the extension properties hung on it, such as
// Firebase.crashlytics.
package com.google.firebase.ktx

/**
 * Entry point that Firebase extensions hang off; it holds nothing itself.
 */
object Firebase
