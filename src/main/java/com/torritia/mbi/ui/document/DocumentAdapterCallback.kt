package com.torritia.mbi.ui.document

import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain

/** What DocumentAdapter tells its owner when a supporting file is tapped. */
interface DocumentAdapterCallback {
    fun onClick(data: SalesmanSupportingFileDomain)
}
