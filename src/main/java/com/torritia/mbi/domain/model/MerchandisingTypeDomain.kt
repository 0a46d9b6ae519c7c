/*
 * Pairs a numeric id with a name; MerchandisingDomain holds one.
 */
package com.torritia.mbi.domain.model

data class MerchandisingTypeDomain(
    var id: Long,
    var name: String
)
