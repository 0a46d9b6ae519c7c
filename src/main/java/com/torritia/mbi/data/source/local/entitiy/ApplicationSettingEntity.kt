package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One named setting sent by the server (for example TAX); content may be null.
 */
@Entity(tableName = "application_settings")
data class ApplicationSettingEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "active")
    var active: Boolean,
    @ColumnInfo(name = "content")
    var content: String?
)
