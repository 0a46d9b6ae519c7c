/*
 * Pairs a customer category id with its name; both mutable and required.
 */
package com.torritia.mbi.domain.model

data class CustomerCategoryDomain(
    var customerCategoryId: Long,
    var name: String
)
