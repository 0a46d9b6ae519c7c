/*
 * Holds one visit's start and end times, the customer and check-in coordinates, and a radius
 * tolerance in meters.
 */
package com.torritia.mbi.data.source.remote.request

data class CallPlanCheckInOutHistories(
    var visitId: Long,
    var startVisitTime: String?,
    var endVisitTime: String?,
    var customerLatitude: Double?,
    var customerLongitude: Double?,
    var checkInLatitude: Double?,
    var checkInLongitude: Double?,
    var radiusToleranceInMeters: Long
)
