/*
 * Callback the order list uses to report a tapped row.
 */
package com.torritia.mbi.ui.order.adapter

import com.torritia.mbi.ui.order.OrderHolder

interface OnOrderClickListener {
    fun onClick(item: OrderHolder)
}
