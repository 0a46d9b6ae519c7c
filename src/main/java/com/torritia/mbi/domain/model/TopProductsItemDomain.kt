/*
 * Holds a product name, its whole-number quantity and an optional unit name.
 */
package com.torritia.mbi.domain.model

data class TopProductsItemDomain(
    val quantity: Int,
    val name: String,
    val unitName: String?
)
