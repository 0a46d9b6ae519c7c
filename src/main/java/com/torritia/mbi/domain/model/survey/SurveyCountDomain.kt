/*
 * Holds mutable counts of required questions, answered required questions and all answered
 * questions.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyCountDomain(
    var requiredQuestion: Int,
    var requiredQuestionAnswered: Int,
    var questionAnswered: Int
)
