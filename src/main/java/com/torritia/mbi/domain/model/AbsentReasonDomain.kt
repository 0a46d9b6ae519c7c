package com.torritia.mbi.domain.model

/**
 * A reason for an absent day. description holds the free text typed for the reason and
 * isSelected the choice on screen; both start empty.
 */
data class AbsentReasonDomain(
    var id: Long,
    var name: String,
    var description: String = "",
    var isSelected: Boolean = false
)
