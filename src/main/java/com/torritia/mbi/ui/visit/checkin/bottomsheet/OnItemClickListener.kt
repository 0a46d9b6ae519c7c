/*
 * Callback receiving a tapped sales-failure reason and its adapter position.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet

import com.torritia.mbi.domain.model.SalesFailedReasonDomain

interface OnItemClickListener {
    fun onClick(item: SalesFailedReasonDomain, position: Int)
}
