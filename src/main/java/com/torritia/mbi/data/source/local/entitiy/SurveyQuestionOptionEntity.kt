/*
 * Defines the Room row for one answer option of a survey question.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The questionId property is stored in the column surveyQuestionId, so SQL queries must use that
 * name.
 */
@Entity(tableName = "survey_question_option")
data class SurveyQuestionOptionEntity(@PrimaryKey var optionId: Long,
                                      var title: String,
                                      @ColumnInfo(name = "surveyQuestionId") var questionId: Long) {
}
