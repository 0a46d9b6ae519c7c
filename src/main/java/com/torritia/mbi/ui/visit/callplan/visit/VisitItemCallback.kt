/*
 * Receives the Visit of the row tapped in VisitAdapter.
 */
package com.torritia.mbi.ui.visit.callplan.visit

import com.torritia.mbi.domain.model.Visit

interface VisitItemCallback {
    fun onClick(data: Visit)
}
