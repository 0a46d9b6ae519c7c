package com.torritia.mbi.domain.model

/**
 * Call plan totals of the dashboard.
 */
data class CallPlanSummaryDomain(
    val extraCall: Int,
    val totalAmount: Long,
    val scheduled: Int,
    val noo: Int
)
