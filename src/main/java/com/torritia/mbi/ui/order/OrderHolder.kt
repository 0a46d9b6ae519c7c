/*
 * One order-list row: a sales order paired with its visit's customer.
 */
package com.torritia.mbi.ui.order

import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain

data class OrderHolder(
    var salesOrder: SalesOrderWithItemsDomain,
    var customer: Customer
)
