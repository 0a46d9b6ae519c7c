/*
 * Holds a unit's numeric id, its name and an optional description.
 */
package com.torritia.mbi.domain.model

data class UnitItemDomain(
    val id: Long,
    val name: String,
    val description: String?
)
