/*
 * Room entity for the "history" table, holding a visit's start and end times as strings, customer
 * and check-in coordinates, a radius tolerance in meters and a nullable okCheckInRadius flag.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * historyId defaults to 0 so Room assigns an id on insert; okCheckInRadius has no default, so
 * every constructor call must pass it.
 */
@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey(autoGenerate = true)
    var historyId: Long = 0,
    @ColumnInfo(name = "visit_id")
    var visitId: Long = 0,
    @ColumnInfo(name = "start_date_time")
    var startVisitTime: String? = null,
    @ColumnInfo(name = "end_date_time")
    var endVisitTime: String? = null,
    var customerLatitude: Double? = null,
    var customerLongitude: Double? = null,
    var checkInLatitude: Double? = null,
    var checkInLongitude: Double? = null,
    var radiusToleranceInMeters: Long = 0, // In meter
    var okCheckInRadius: Boolean?
)
