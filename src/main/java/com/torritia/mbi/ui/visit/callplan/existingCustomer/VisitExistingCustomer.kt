/*
 * Pairs a customer with an optional visit; a null visit hides the status and last-visit time in
 * the list.
 */
package com.torritia.mbi.ui.visit.callplan.existingCustomer

import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit

data class VisitExistingCustomer(

    var visit: Visit?,

    var customer: Customer,
)
