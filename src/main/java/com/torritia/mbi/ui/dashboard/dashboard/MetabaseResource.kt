/*
 * Holds the number of the dashboard that a MetabasePayload points at.
 */
package com.torritia.mbi.ui.dashboard.dashboard

data class MetabaseResource(
    var dashboard: Int
)
