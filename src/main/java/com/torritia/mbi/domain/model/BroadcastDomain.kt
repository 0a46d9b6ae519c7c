package com.torritia.mbi.domain.model

/**
 * A broadcast message. Dates are kept as the strings stored locally.
 */
data class BroadcastDomain(
    var id: Long,
    var endDate: String,
    var name: String,
    var active: Boolean,
    var description: String,
    var startDate: String,
    var createdAt: String
)
