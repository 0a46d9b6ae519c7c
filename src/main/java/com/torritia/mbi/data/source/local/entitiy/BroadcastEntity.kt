package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A broadcast message; it is shown while valid_until (endDate) is not past.
 */
@Entity(tableName = "broadcasts")
data class BroadcastEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "valid_until")
    var endDate: String,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "active")
    var active: Boolean,
    @ColumnInfo(name = "description")
    var description: String,
    @ColumnInfo(name = "start_date")
    var startDate: String,
    @ColumnInfo(name = "created_at")
    var createdAt: String
)
