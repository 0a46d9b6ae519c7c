package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity

/**
 * Relasi ke customer
 */
data class VisitAndCustomer(
    @Embedded
    val customer: CustomerEntity,
    @Embedded
    val visitWithSalesFailedReason: VisitWithSalesFailedReason
)
