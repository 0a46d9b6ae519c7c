/*
 * Defines the Room row for one survey question, tied to a survey through surveyId and ordered
 * within it by sequence.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No foreign key is declared, so Room does not check that surveyId exists; maxNbOfImage may be
 * null.
 */
@Entity(tableName = "survey_question")
data class SurveyQuestionEntity(@PrimaryKey @ColumnInfo(name = "id") var questionId: Long,
                                var title: String,
                                var type: String,
                                var surveyId: Long,
                                var sequence: Int,
                                var required: Boolean,
                                var maxNbOfImage: Int?) {
}
