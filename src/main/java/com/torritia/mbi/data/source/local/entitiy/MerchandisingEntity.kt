package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column names, not property names, set the table schema: quantity is stored as "stok", so
 * renaming a column needs a migration. Inserting id 0 lets Room generate the key.
 */
@Entity(tableName = "merchandising_table")
data class MerchandisingEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    @ColumnInfo("server_id")
    var serverId: Long?,
    @ColumnInfo("merchandising_type_id")
    var merchandisingTypeId: Long,
    @ColumnInfo("stok")
    var quantity: Int,
    @ColumnInfo("description_before")
    var descriptionBefore: String,
    @ColumnInfo("description_after")
    var descriptionAfter: String,
    @ColumnInfo("image_before")
    var imageBefore: String,
    @ColumnInfo("image_after")
    var imageAfter: String,
    @ColumnInfo("timestamp_before")
    var timestampBefore: String,
    @ColumnInfo("timestamp_after")
    var timestampAfter: String,
    @ColumnInfo("visit_id")
    var visitId: Long,
    @ColumnInfo("is_deleted")
    var isDeleted: Boolean,
    @ColumnInfo("error_msg")
    var errorMsg: String = "",
    @ColumnInfo("status_upload")
    var statusUpload: String? = null,
    @ColumnInfo("is_synchronize")
    var isSynchronize: Boolean
)
