/*
 * Mutable holder for a payment term; days and description may stay null, while isDefault must be
 * given.
 */
package com.torritia.mbi.domain.model

data class PaymentTermDomain(
    var paymentId : Long,
    var name : String,
    var days : Int? = null,
    var description : String? = null,
    var isDefault : Boolean
)
