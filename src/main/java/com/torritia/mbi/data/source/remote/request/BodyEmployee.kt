/*
 * Holds the employee id, code and active flag nested inside BodyChangeProfile.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyEmployee(
    var employeeId: Long,
    var employeeCode: String,
    var active:Boolean
)
