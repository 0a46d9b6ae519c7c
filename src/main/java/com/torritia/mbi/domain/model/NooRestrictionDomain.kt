/*
 * Mutable holder for one restriction entry with id, flags and an optional sequence, null when
 * unset.
 */
package com.torritia.mbi.domain.model

data class NooRestrictionDomain(
    var id: Long,
    var field: String,
    var name: String,
    var attachment: Boolean,
    var required: Boolean,
    var sequence: Int? = null,
)
