/*
 * Pairs a Long id with a nullable description text.
 */
package com.torritia.mbi.domain.model

data class SalesFailedReasonDomain(
    var id: Long,
    var description: String?
)
