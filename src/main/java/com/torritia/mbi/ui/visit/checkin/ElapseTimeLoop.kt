/*
 * Keeps showing how long has passed since a start time as hours, minutes and seconds in the
 * fragment's time view. Each pass also writes the current time into a shared long reference, so
 * the caller can read the latest timestamp.
 */
package com.torritia.mbi.ui.visit.checkin

import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ElapseTimeLoop(
    private val currentTime: Ref.LongRef,
    private val start: Long,
    private val fragment: CheckInFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // Writing through the Ref makes the value visible outside this loop.
            currentTime.element = Instant.now().toEpochMilli()
            val elapseTime = currentTime.element - start
            val hours = TimeUnit.MILLISECONDS.toHours(
                elapseTime
            )
            // Gives the minutes within the current hour: 3,725,000 ms is 62 total minutes minus
            // 60, so 2.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(
                elapseTime
            ) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    elapseTime
                )
            )
            // Gives the seconds within the current minute: 3,725 s minus 62·60 = 3,720, so 5.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                elapseTime
            ) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    elapseTime
                )
            )
            // Only the view update moves to the main dispatcher.
            withContext(Dispatchers.Main) {
                fragment.binding.tvTime.text = fragment.getTimeString(
                    hours, minutes, seconds
                )
            }
        }
    }
}
