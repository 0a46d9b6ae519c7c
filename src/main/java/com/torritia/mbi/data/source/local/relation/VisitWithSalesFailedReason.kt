package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity

/**
 * Room sets this reason to null when every embedded reason column reads null.
 */
data class VisitWithSalesFailedReason(
    @Embedded
    val visit: VisitEntity,
    @Embedded
    val salesFailedReason: SalesFailedReasonEntity?
)
