package com.torritia.mbi.data.source.local.entitiy

/**
 * maxNbOfImage is nullable, so readers must handle null rather than assume a count.
 */
data class SurveyQuestionEntity(var questionId: Long,
                                var title: String,
                                var type: String,
                                var surveyId: Long,
                                var sequence: Int,
                                var required: Boolean,
                                var maxNbOfImage: Int?) {
}
