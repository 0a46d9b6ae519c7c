/*
 * Callback that the adapter invokes with the tapped row's customer and visit.
 */
package com.torritia.mbi.ui.visit.customers

import com.torritia.mbi.ui.visit.callplan.existingCustomer.VisitExistingCustomer

interface OnCustomerClickListener {
    fun onClick(item: VisitExistingCustomer)
}
