package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reason the salesman can give for an absence; the id comes from the server.
 */
@Entity(tableName = "absent_reason")
data class AbsentReasonEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "name")
    var name: String
)
