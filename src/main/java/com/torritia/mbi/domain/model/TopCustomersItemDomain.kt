/*
 * Holds one customer name paired with a total amount that may be null.
 */
package com.torritia.mbi.domain.model

data class TopCustomersItemDomain(
    val totalAmount: Long?,
    val name: String
)
