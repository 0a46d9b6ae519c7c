/*
 * Defines the Room row for one visit in the visit table, keyed by visit_id and tied to an
 * employee. The property named code is stored in the customer_id column, so queries must use that
 * column name, not the property name. The start time, end time, sales-failed reason and upload
 * status are nullable and start as null unless given.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isCancelVisit sits in the class body, so Room still stores it, but the generated equals,
 * hashCode, toString and copy ignore it, and copy resets it to false. sequence and okCheckInRadius
 * are nullable without defaults, so each construction must pass them.
 */
@Entity(tableName = "visit")
data class VisitEntity(
        @PrimaryKey
        @ColumnInfo(name = "visit_id")
        var visitId: Long,
        @ColumnInfo(name = "employee_id")
        var employeeId : Long,
        var sequence: Int?,
        @ColumnInfo(name = "visit_date")
        var visitDate : String = "",
        @ColumnInfo(name = "customer_id")
        var code: String = "",
        @ColumnInfo(name = "status_visit")
        var status: String ="",
        @ColumnInfo(name = "start_time")
        var startVisitTime: String? = null,
        @ColumnInfo(name = "end_time")
        var endVisitTime: String? = null,
        @ColumnInfo(name = "visit_type")
        var visitType: String,
        @ColumnInfo(name = "sales_failed_reason_id")
        var salesFailedReasonId : Long? = null,
        @ColumnInfo(name = "is_synchronize")
        var isSynchronize: Boolean,
        @ColumnInfo(name = "error_msg")
        var errorMsg: String = "",
        @ColumnInfo(name = "status_upload")
        var statusUpload: String? = null,
        @ColumnInfo(name = "ok_check_in_radius")
        var okCheckInRadius: Boolean?
) {
        /**
         * Cancelled visits are left out of every VisitDao read.
         */
        @ColumnInfo(name = "is_cancel_visit")
        var isCancelVisit: Boolean = false
}
