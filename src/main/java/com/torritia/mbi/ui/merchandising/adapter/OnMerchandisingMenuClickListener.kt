/*
 * Callback for a row's options icon, given the item and the tapped icon view.
 */
package com.torritia.mbi.ui.merchandising.adapter

import android.view.View
import com.torritia.mbi.domain.model.MerchandisingDomain

interface OnMerchandisingMenuClickListener {
    fun onClick(item: MerchandisingDomain, view: View)
}
