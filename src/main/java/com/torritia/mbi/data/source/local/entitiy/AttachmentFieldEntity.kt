package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An attachment a new customer may need; required rows are read in sequence order.
 */
@Entity(tableName = "attachment_fields")
data class AttachmentFieldEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "field")
    var field: String,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "required")
    var required: Boolean,
    @ColumnInfo(name = "sequence")
    var sequence: Int
)
