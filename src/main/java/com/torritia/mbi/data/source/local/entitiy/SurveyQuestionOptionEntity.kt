package com.torritia.mbi.data.source.local.entitiy

/**
 * Tied to its question only through questionId; it holds no reference to the question object.
 */
data class SurveyQuestionOptionEntity(var optionId: Long,
                                      var title: String,
                                      var questionId: Long) {
}
