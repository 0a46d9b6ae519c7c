package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property required lives in column "is_required", so queries must name "is_required", not "required".
 */
@Entity(tableName = "noo_restriction")
data class NooRestrictionEntity (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "field")
    var field: String,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "attachment")
    var attachment: Boolean,
    @ColumnInfo(name = "is_required")
    var required: Boolean,)
