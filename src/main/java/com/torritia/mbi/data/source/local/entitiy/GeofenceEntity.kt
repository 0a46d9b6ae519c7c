package com.torritia.mbi.data.source.local.entitiy

/**
 * Equality covers all three fields, so copies sharing an id can differ.
 */
data class GeofenceEntity(
    var id: Long,
    var active: Boolean,
    var radiusInMeter: Int,
)
