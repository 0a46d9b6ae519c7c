package com.torritia.mbi.data.source.remote.request

/**
 * One answered survey question sent in an upload. answers is never null; pass an empty list
 * instead.
 */
data class SurveyResponseUpload(
    var questionTitle: String,
    var question: SurveyQuestion,
    var answers: List<SurveyAnswer>
)
