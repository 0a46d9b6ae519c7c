/*
 * Room table row for one merchandising record of a visit. Each row holds before and after
 * descriptions, images and timestamps, plus a stock count. It also keeps a server id, upload
 * status, error text, and sync and delete flags.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the column names, which differ from several properties: quantity is "stok" and
 * statusUpload is "status". isDeletedFromDevice sits in the class body, so the data-class equals,
 * hashCode, copy and toString ignore it. With autoGenerate, an id of 0 lets Room assign one on
 * insert.
 */
@Entity(tableName = "merchandising")
data class MerchandisingEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    @ColumnInfo("server_id")
    var serverId: Long?,
    @ColumnInfo("merchandising_type_id")
    var merchandisingTypeId: Long,
    @ColumnInfo("stok")
    var quantity: Int,
    @ColumnInfo("before_description")
    var descriptionBefore: String,
    @ColumnInfo("after_description")
    var descriptionAfter: String,
    @ColumnInfo("before_image")
    var imageBefore: String,
    @ColumnInfo("after_image")
    var imageAfter: String,
    @ColumnInfo("before_date")
    var timestampBefore: String,
    @ColumnInfo("after_date")
    var timestampAfter: String,
    @ColumnInfo("visit_id")
    var visitId: Long,
    @ColumnInfo("is_deleted")
    var isDeleted: Boolean,
    @ColumnInfo("error_msg")
    var errorMsg: String = "",
    @ColumnInfo("status")
    var statusUpload: String? = null,
    @ColumnInfo("is_synchronized")
    var isSynchronize: Boolean
) {
    /**
     * Soft delete on the device: set by MerchandisingDao.deleteMerchandisingById and hidden from
     * getMerchandisingByVisitId.
     */
    @ColumnInfo("is_deleted_from_device")
    var isDeletedFromDevice: Boolean = false
}
