package com.torritia.mbi.domain.model

/**
 * Visited call plans, split by sales order, and the number not visited.
 */
data class CallPlanStatusDomain(
    val visited: VisitedDomain,
    val unvisited: Int
)
