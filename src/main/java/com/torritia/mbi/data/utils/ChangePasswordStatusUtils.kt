/*
 * String codes reporting the outcome of a password change, including wrong-password.
 */
package com.torritia.mbi.data.utils

object ChangePasswordStatusUtils {
    const val SUCCESS = "success"
    const val ERROR = "error"
    const val INCORRECT_PASSWORD = "incorrect_password"
}
