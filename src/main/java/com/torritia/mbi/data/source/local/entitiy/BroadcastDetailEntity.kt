package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The broadcast_details table that BroadcastDao's queries left-join on parent_id, the id of the
 * broadcast a row belongs to.
 */
@Entity(tableName = "broadcast_details")
data class BroadcastDetailEntity(
    @PrimaryKey
    @ColumnInfo(name = "parent_id")
    var parentId: Long
)
