/*
 * Shows a fixed span, an end time minus a start time in milliseconds, as hours, minutes and
 * seconds in the fragment's time view. It writes the same text again on every pass while the scope
 * is active.
 */
package com.torritia.mbi.ui.visit.checkin

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ReadModeTimeLoop(
    private val endTime: Long,
    private val start: Long,
    private val fragment: CheckInFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // Both ends are constructor values, so every pass gets the same result. For example,
            // 90,061,000 ms gives 25 h, 1 min and 1 s.
            val elapseTime = endTime - start
            // Hours are not wrapped at 24.
            val hours = TimeUnit.MILLISECONDS.toHours(
                elapseTime
            )
            val minutes = TimeUnit.MILLISECONDS.toMinutes(
                elapseTime
            ) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    elapseTime
                )
            )
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                elapseTime
            ) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    elapseTime
                )
            )
            withContext(Dispatchers.Main) {
                fragment.binding.tvTime.text = fragment.getTimeString(
                    hours, minutes, seconds
                )
            }
        }
    }
}
