/*
 * Immutable value that pairs an id and name with integer week and day numbers.
 */
package com.torritia.mbi.domain.model

data class VisitFrequencyDomain(
    val id: Long,
    val week: Int,
    val name: String,
    val day: Int
)
