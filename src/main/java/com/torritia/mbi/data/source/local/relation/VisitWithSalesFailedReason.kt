package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity

/**
 * Room loads the reason whose id equals the visit's sales_failed_reason_id; null when none matches.
 */
data class VisitWithSalesFailedReason(
    @Embedded
    val visit: VisitEntity,
    @Relation(
        parentColumn = "sales_failed_reason_id",
        entityColumn = "id"
    )
    val salesFailedReason: SalesFailedReasonEntity?
)
