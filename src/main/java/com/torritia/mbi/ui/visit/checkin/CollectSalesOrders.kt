package com.torritia.mbi.ui.visit.checkin

import com.torritia.mbi.domain.model.UploadDomain

suspend fun CheckInFragment.collectSalesOrders(visitUpload: UploadDomain) {
    // Throws NullPointerException when visit or its visitId is null; suspends until the flow
    // completes.
    orderListViewModel.getSalesOrderByVisitId(visitUpload.visit?.visitId!!).collect(UploadDataCollector(this, visitUpload))
}
