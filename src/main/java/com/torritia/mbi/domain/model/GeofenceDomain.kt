/*
 * Mutable geofence setting: an on/off flag plus a radius in meters.
 */
package com.torritia.mbi.domain.model

data class GeofenceDomain(
    var active: Boolean,
    var radiusInMeter: Int
)
