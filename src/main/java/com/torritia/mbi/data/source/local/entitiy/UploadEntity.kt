package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

/**
 * Keyed by a uuid string the caller supplies. created_at records when the row was made, and
 * is_failure stays 0 unless a row is marked failed.
 */
@Entity(tableName = "upload")
data class UploadEntity(
    @PrimaryKey @NotNull @ColumnInfo(name = "uuid") var uuid: String,
    @ColumnInfo(name ="visit_id") var visitId: Long? = null,
    @ColumnInfo(name = "employee_id") var employeeId: Long?,
    @ColumnInfo(name ="customer_code") var customerCode: String? = null,
    @ColumnInfo(name = "is_synchronize") var isSynchronize: Boolean,
    @ColumnInfo(name = "error_msg") var errorMsg: String = "",
    @ColumnInfo(name = "status") var statusUpload: String? = null,
    @ColumnInfo(name = "date") var date: String
) {
    @ColumnInfo(name = "created_at") var createdAt: Long = System.currentTimeMillis()
    @ColumnInfo(name = "is_failure") var isFailure: Boolean = false
}
