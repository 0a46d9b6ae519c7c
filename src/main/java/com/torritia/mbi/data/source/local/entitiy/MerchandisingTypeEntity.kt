/*
 * Room table of merchandising types, each a generated merchandising_id paired with a name.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Inserting with merchandising_id 0 lets Room generate the key.
 */
@Entity(tableName = "merchandising_type")
data class MerchandisingTypeEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "merchandising_id")
    var merchandisingId: Long,
    @ColumnInfo(name = "name")
    var name: String,
)
