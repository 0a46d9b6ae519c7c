/*
 * Holds one visit as a mutable data class: its customer, timing, sales orders or failure reason,
 * survey, stock and merchandising entries, and sync and upload state.
 */
package com.torritia.mbi.domain.model

import com.torritia.mbi.domain.model.survey.SurveyResponseDomain

/**
 * Callers must pass every property that has no default, including the nullable sequence, visit
 * times and okCheckInRadius; lists default to empty, strings to "", and visitId to 0L.
 */
data class Visit(
    var histories: List<History> = ArrayList(),
    var visitId: Long = 0L,
    var employeeId: Long,
    var sequence: Int?,
    var visitDate: String = "",
    var customer: Customer,
    var status: String = "",
    var startVisitTime: String?,
    var endVisitTime: String?,
    var salesOrderDomain: List<SalesOrderWithItemsDomain>,
    var visitType: String,
    var salesFailedReason: SalesFailedReasonDomain? = null,
    var isSynchronize: Boolean,
    var errorMsg: String = "",
    var statusUpload: String? = null,
    var surveyResponses: List<SurveyResponseDomain> = emptyList(),
    var stockOutlet: List<ProductDomain> = emptyList(),
    var okCheckInRadius: Boolean?,
    var merchandising: List<MerchandisingDomain> = emptyList()
)
