package com.torritia.mbi.data.source.remote.request

/**
 * One answer: its text, and the chosen option, or null for a free-text answer.
 */
data class SurveyAnswer(
    var answerTitle: String,
    var answerOpted: SurveyOption?
)
