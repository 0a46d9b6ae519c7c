package com.torritia.mbi.domain.model

/**
 * One absent day of an employee.
 */
data class AbsentDomain(
    var absentId: Long,
    var userId: Long,
    var employeeName: String,
    var date: String
)
