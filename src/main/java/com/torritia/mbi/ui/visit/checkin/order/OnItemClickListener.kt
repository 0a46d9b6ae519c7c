/*
 * Callback that receives the sales order a user tapped in the list.
 */
package com.torritia.mbi.ui.visit.checkin.order

import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain

fun interface OnItemClickListener {
    fun onClick(item: SalesOrderWithItemsDomain)
}
