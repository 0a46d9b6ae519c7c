/*
 * Pairs the dashboard resource with its params in one Metabase payload.
 */
package com.torritia.mbi.ui.dashboard.dashboard

data class MetabasePayload(
    var resource: MetabaseResource,
    var params: MetabaseParams
)
