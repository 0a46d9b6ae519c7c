/*
 * Carries the profile fields posted by UserApi.changeUserProfile, with the employee nested as a
 * BodyEmployee.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyChangeProfile(
    var id: Long,
    var login: String,
    var employee: BodyEmployee,
    var name: String?,
    var phone: String?,
    var email: String?,
    var address: String?,
    var activated: Boolean
)
