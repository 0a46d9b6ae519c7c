package com.torritia.mbi.data.source.local.entitiy

/**
 * Immutable; data-class equality compares both id and name.
 */
data class CustomerCategoryEntity(
    val customerCategoryId: Long,
    val name: String
)
