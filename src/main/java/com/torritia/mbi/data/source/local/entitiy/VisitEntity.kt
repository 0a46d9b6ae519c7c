package com.torritia.mbi.data.source.local.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by a caller-supplied visitId that Room never generates, so inserting a repeated
 * id collides with the existing row.
 */
@Entity(tableName = "Visit")
data class VisitEntity(
        @PrimaryKey
        var visitId: Long,
        var employeeId : Long,
        var sequence: Int?,
        var visitDate : String = "",
        var code: String = "",
        var status: String ="",
        var startVisitTime: String? = null,
        var endVisitTime: String? = null,
        var visitType: String,
        var salesFailedReasonId : Long? = null,
        var isSynchronize: Boolean,
        var errorMsg: String = "",
        var statusUpload: String? = null,
        var okCheckInRadius: Boolean?
) {
}
