/*
 * Immutable pair of integer counts, withSalesOrder and withoutSalesOrder, compared together by
 * equality.
 */
package com.torritia.mbi.domain.model

data class VisitedDomain(
    val withSalesOrder: Int,
    val withoutSalesOrder: Int
)
