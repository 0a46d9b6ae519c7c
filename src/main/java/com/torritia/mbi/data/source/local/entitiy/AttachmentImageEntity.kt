package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A customer attachment photo waiting for or done with upload. An imageId of 0 lets Room assign
 * the id; imageCode is the uuid the server knows the file by.
 */
@Entity(tableName = "attachment_image_upload")
data class AttachmentImageEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var imageId: Long = 0,
    @ColumnInfo(name = "customer_code")
    var customerCode: String,
    @ColumnInfo(name = "uuid")
    var imageCode: String?,
    @ColumnInfo(name = "uri")
    var uri: String,
    @ColumnInfo(name = "label")
    var label: String?,
    @ColumnInfo(name = "sequence")
    var sequence: Int?,
    @ColumnInfo(name = "isSynchronized")
    var isSynchronize: Boolean,
    @ColumnInfo(name = "isLocalDeleted")
    var isDeleted: Boolean,
    @ColumnInfo(name = "errorMessage")
    var errorMsg: String = "",
    @ColumnInfo(name = "status")
    var statusUpload: String? = null
)
