/*
 * Immutable holder pairing the call plan summary and status with the top product and customer
 * lists.
 */
package com.torritia.mbi.domain.model

data class DashboardDomain(
    val callPlanSummary: CallPlanSummaryDomain,
    val callPlanStatus: CallPlanStatusDomain,
    val topProducts: List<TopProductsItemDomain>,
    val topCustomers: List<TopCustomersItemDomain>
)
