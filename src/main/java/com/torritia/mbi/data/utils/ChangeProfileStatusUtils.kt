/*
 * String codes reporting whether a profile change succeeded or failed.
 */
package com.torritia.mbi.data.utils

object ChangeProfileStatusUtils {
    const val SUCCESS = "success"
    const val ERROR = "error"
}
