/*
 * Defines three visit-type codes and maps each to a display label, returning an empty string for
 * any other input.
 */
package com.torritia.mbi.data.utils

object VisitTypeUtils {

    const val NOO = "NOO"
    const val SCHEDULED = "SCHEDULED"
    const val EXTRA_CALL = "EXTRA_CALL"

    fun getUIStatus(visitType: String): String {
        return when (visitType) {
            "NOO" -> "NOO"
            "SCHEDULED" -> "Callplan"
            "EXTRA_CALL" -> "Extra Call"
            else -> ""
        }
    }
}
