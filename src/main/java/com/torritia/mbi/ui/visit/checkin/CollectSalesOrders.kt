package com.torritia.mbi.ui.visit.checkin

import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.take

suspend fun CheckInFragment.collectSalesOrders(visitUpload: UploadDomain) {
    // Throws NullPointerException when visit or its visitId is null; hands the visit's current
    // order list over once, so one press runs one check-out.
    orderListViewModel.getSalesOrderByVisitId(visitUpload.visit?.visitId!!).take(1).collect(UploadDataCollector(this, visitUpload))
}
