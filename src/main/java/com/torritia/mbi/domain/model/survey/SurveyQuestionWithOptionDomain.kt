/*
 * Groups one survey question with its options, the entered answer text and any attached images.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyQuestionWithOptionDomain(
    var surveyQuestionDomain: SurveyQuestionDomain,
    var surveyQuestionOptions: List<SurveyQuestionOptionDomain>,
    var surveyAnswerText: String = "",
    var surveyImages: List<SurveyImageDomain> = emptyList()
)
