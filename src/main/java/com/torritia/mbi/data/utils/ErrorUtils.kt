/*
 * Returns the given message, or a fixed fallback when null or blank.
 */
package com.torritia.mbi.data.utils

object ErrorUtils {
    fun getErrorMsg(msg: String?): String? {
        return if (msg.isNullOrBlank()) "Gagal memuat data, silahkan lakukan sinkronisasi ulang" else msg
    }
}
