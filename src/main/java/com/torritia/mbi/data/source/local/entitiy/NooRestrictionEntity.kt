package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property required lives in column "notice", so queries must name "notice", not "required".
 */
@Entity(tableName = "noo_restriction_table")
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
    @ColumnInfo(name = "notice")
    var required: Boolean,)
