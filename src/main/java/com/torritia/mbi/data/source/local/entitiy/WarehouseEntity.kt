/*
 * Room row for the warehouse table, with code, name, optional address and coordinates.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Without ColumnInfo, every column takes its property's name.
 */
@Entity(tableName = "warehouse")
data class WarehouseEntity (
    @PrimaryKey
    var id: Long,
    val code : String,
    val name : String,
    val address: String?,
    val latitude : Double,
    val longitude : Double
) {
}
