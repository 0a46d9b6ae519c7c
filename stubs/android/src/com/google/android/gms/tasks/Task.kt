// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks), a library no
// package registry available to this build serves. Only addOnSuccessListener, the member the app
// calls, is declared.
package com.google.android.gms.tasks

/**
 * The result of an operation that may finish later.
 */
abstract class Task<TResult> {
    /**
     * Adds a listener called once the task succeeds; returns this task.
     */
    abstract fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult>
}
