/*
 * Stores geofence rows keyed by id, each with an active flag and a radius in meters.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "geofence")
data class GeofenceEntity(
    @PrimaryKey
    var id: Long,
    var active: Boolean,
    var radiusInMeter: Int,
)
