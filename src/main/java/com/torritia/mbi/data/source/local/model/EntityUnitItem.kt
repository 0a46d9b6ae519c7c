/*
 * Holds an id, a mutable name and an optional, nullable description.
 */
package com.torritia.mbi.data.source.local.model

data class EntityUnitItem(
    val id : Long,
    var name : String,
    val description : String?
)
