/*
 * Formats a ZonedDateTime with the given pattern, in the same fixed locale as the Date variant.
 */
package com.torritia.mbi.extension

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

fun ZonedDateTime.toString(format: String): String {
    return DateTimeFormatter.ofPattern(format, Locale.forLanguageTag("in-ID"))
        .format(this)
}
