package com.torritia.mbi.data.source.remote.request

/**
 * Option reference inside SurveyAnswer; only the id is sent.
 */
data class SurveyOption(
    var id: Long
)
