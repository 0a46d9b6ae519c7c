/*
 * Holds one option of the question given by questionId; isSelected starts false unless passed.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyQuestionOptionDomain(
    var optionId: Long,
    var title: String,
    var questionId: Long,
    var isSelected: Boolean = false
)
