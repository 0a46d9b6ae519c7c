/*
 * Declares the callback that receives a tapped sales order history entry.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory

import com.torritia.mbi.domain.model.SalesOrderHistoryDomain

interface OnItemClickListener {
    fun onClick(item: SalesOrderHistoryDomain)
}
