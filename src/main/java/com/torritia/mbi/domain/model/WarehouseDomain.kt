/*
 * Warehouse record with double coordinates, where only id can be reassigned and address may be
 * null.
 */
package com.torritia.mbi.domain.model

data class WarehouseDomain(
    var id: Long,
    val code: String,
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double
)
