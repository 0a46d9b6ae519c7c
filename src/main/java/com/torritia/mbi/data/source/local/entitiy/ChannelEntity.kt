package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Channels form a tree: parent is the channelId of the parent channel, null at the root.
 */
@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey
    @ColumnInfo(name = "channel_id")
    var channelId: Long,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "parent")
    var parent: Long?
)
