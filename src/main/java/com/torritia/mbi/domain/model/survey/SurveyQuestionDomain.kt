/*
 * Holds one question of the survey given by surveyId, with its type, sequence, required flag and a
 * nullable image limit.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyQuestionDomain(
    var questionId: Long,
    var title: String,
    var type: String,
    var surveyId: Long,
    var sequence: Int,
    var required: Boolean,
    var maxNbOfImage: Int?
)
