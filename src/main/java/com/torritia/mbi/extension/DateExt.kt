/*
 * Formats a Date with the given pattern in a fixed locale, building a new SimpleDateFormat on each
 * call.
 */
package com.torritia.mbi.extension

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
fun Date.toString(format: String): String {
    return SimpleDateFormat(format, Locale.forLanguageTag("in-ID")).format(this)
}
