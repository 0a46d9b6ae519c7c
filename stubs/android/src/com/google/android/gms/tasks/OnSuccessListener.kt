// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Google Play services tasks), a
// library no package registry available to this build serves.
package com.google.android.gms.tasks

/**
 * Called with the result of a Task that completed successfully.
 */
fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
