package com.torritia.mbi.data.source.local.entitiy

/**
 * okCheckInRadius has no default, so every construction must pass it, even as null.
 */
data class HistoryEntity(
    var historyId: Long = 0,
    var visitId: Long = 0,
    var startVisitTime: String? = null,
    var endVisitTime: String? = null,
    var customerLatitude: Double? = null,
    var customerLongitude: Double? = null,
    var checkInLatitude: Double? = null,
    var checkInLongitude: Double? = null,
    var radiusToleranceInMeters: Long = 0, // In meter
    var okCheckInRadius: Boolean?
)
