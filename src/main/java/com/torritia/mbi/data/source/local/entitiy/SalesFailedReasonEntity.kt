package com.torritia.mbi.data.source.local.entitiy

/**
 * Description may be null, so readers must handle it missing.
 */
data class SalesFailedReasonEntity(
    var id: Long,
    var description: String?,
    var active: Boolean
)
