/*
 * Defines the Room row for one recorded answer to a question during a visit, keeping the question
 * title and chosen options next to the ids.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torritia.mbi.data.source.local.model.SurveyResponseOptionItem

/**
 * With autoGenerate, a responseId of 0 on insert lets Room assign the next id.
 */
@Entity(tableName = "survey_response")
data class SurveyResponseEntity(
        @PrimaryKey(autoGenerate = true)
        var responseId: Long,
        @ColumnInfo(name = "question_id")
        var questionId: Long,
        var questionTitle: String,
        var options: List<SurveyResponseOptionItem>,
        var optionTitle: String,
        @ColumnInfo(name = "visit_id")
        var visitId: Long,
        var imageSize: Int
) {
}
