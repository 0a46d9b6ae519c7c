package com.torritia.mbi.data.source.remote.request

/**
 * Question reference inside SurveyResponseUpload; only the id is sent.
 */
data class SurveyQuestion(
    var id: Long
)
