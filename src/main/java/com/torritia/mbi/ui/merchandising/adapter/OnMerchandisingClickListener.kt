/*
 * Callback for a tap on a whole merchandising row, given that row's item.
 */
package com.torritia.mbi.ui.merchandising.adapter

import com.torritia.mbi.domain.model.MerchandisingDomain

interface OnMerchandisingClickListener {
    fun onClick(item: MerchandisingDomain)
}
