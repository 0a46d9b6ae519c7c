/*
 * Describes one visit to a customer: its status, type, visit date and times, and the check-in
 * histories, sales orders, outlet stocks and survey responses attached to it.
 */
package com.torritia.mbi.data.source.remote.request

data class CallPlan(
    var callPlanCheckInOutHistories: List<CallPlanCheckInOutHistories>,
    var id: Long?,
    var customerCode: String,
    var status: String,
    var salesFailedReason: Long?,
    var startVisitTime: String?,
    var endVisitTime: String?,
    var type: String,
    var salesOrders: List<SalesOrders>,
    var visitDate: String,
    var outletStocks: List<OutletStock>,
    var surveyResponses: List<SurveyResponseUpload>
)
