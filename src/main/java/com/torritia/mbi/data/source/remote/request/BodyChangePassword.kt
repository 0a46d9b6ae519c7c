/*
 * Carries the current and new password as the body of UserApi.changePassword.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyChangePassword(
    var currentPassword: String,
    var newPassword: String
)
