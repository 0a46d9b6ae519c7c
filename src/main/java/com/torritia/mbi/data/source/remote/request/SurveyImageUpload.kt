package com.torritia.mbi.data.source.remote.request

/**
 * Metadata sent as JSON beside a survey image upload. visitId may be null, for visits the server
 * does not know yet.
 */
data class SurveyImageUpload(
    var questionId: Long,
    var questionTitle: String,
    var visitId: Long?,
    var visitDate: String,
    var customerCode: String,
    var employeeId: Long,
    var extraCall: Boolean
)
