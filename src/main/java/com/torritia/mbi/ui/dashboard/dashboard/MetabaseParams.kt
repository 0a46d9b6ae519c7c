/*
 * Holds the employee name that a MetabasePayload carries as its params.
 */
package com.torritia.mbi.ui.dashboard.dashboard

data class MetabaseParams(
    var employee_name: String
)
