package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

/**
 * Keyed by a uuid string the caller supplies. The visit column is named visitId in camelCase,
 * unlike the other columns, so raw queries must use that exact spelling.
 */
@Entity(tableName = "sales_upload")
data class UploadEntity(
    @PrimaryKey @NotNull @ColumnInfo(name = "uuid") var uuid: String,
    @ColumnInfo(name ="visitId") var visitId: Long? = null,
    @ColumnInfo(name = "employee_id") var employeeId: Long?,
    @ColumnInfo(name ="customer_code") var customerCode: String? = null,
    @ColumnInfo(name = "synchronize") var isSynchronize: Boolean,
    @ColumnInfo(name = "error") var errorMsg: String = "",
    @ColumnInfo(name = "status") var statusUpload: String? = null,
    @ColumnInfo(name = "date") var date: String
)
