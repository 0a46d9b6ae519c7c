package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only imageId, errorMsg and statusUpload have defaults; every other field must be passed.
 */
@Entity(tableName = "image_table")
data class ImageEntity(
    @PrimaryKey(autoGenerate = true)
    var imageId: Long = 0,
    @ColumnInfo(name = "customer_code")
    var customerCode: String,
    @ColumnInfo(name = "uuid")
    var imageCode: String?,
    var uri: String,
    var sequence: Int?,
    @ColumnInfo(name = "is_synchronized")
    var isSynchronize: Boolean,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean,
    @ColumnInfo(name = "error_msg")
    var errorMsg: String = "",
    @ColumnInfo(name = "status")
    var statusUpload: String? = null
) {
    /**
     * Visit the image was taken in; 0 for a customer photo not bound to a visit.
     */
    @ColumnInfo(name = "visit_id")
    var visitId: Long = 0

    /**
     * Set by ImageDao.deleteUploadImage when the photo is removed on the device, and read by
     * ImageDao.getDeleteImageUpload.
     */
    @ColumnInfo(name = "is_deleted_from_device")
    var isDeletedFromDevice: Boolean = false

    /**
     * Neither read nor set by ImageDao, which uses is_deleted_from_device.
     */
    @ColumnInfo(name = "is_delete_from_device")
    var isDeleteFromDevice: Boolean = false
}
