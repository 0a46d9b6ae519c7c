package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity

/**
 * Relasi ke customer; null when the visit's customer is not stored.
 */
data class VisitAndCustomer(
    @Relation(
        parentColumn = "customer_id",
        entityColumn = "code"
    )
    val customer: CustomerEntity?,
    @Embedded
    val visitWithSalesFailedReason: VisitWithSalesFailedReason
)
