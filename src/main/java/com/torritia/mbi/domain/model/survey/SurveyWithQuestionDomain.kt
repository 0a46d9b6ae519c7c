/*
 * Joins a survey to its questions with options, plus a completion flag that starts false.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyWithQuestionDomain(
    var surveyDomain : SurveyDomain,
    var surveyQuestionsWithOptions : List<SurveyQuestionWithOptionDomain>,
    var isCompleted : Boolean = false
)
