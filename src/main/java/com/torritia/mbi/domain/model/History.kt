/*
 * Mutable record of a visit's start and end times plus customer and check-in coordinates.
 */
package com.torritia.mbi.domain.model

/**
 * Coordinates and employeeName default to null and the tolerance to zero; okCheckInRadius must be
 * passed.
 */
data class History(
    var historyId: Long?,
    var visitId: Long,
    var startVisitTime: String?,
    var endVisitTime: String?,
    var customerLatitude: Double? = null,
    var customerLongitude: Double? = null,
    var checkInLatitude: Double? = null,
    var checkInLongitude: Double? = null,
    var radiusToleranceInMeters: Long = 0L,
    var okCheckInRadius: Boolean?,
    var employeeName: String? = null
)
