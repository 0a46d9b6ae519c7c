/*
 * Room result embedding a survey question with every option whose surveyQuestionId equals the
 * question's id.
 */
package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionOptionEntity

/**
 * Room fills options with an empty list, not null, when a question has no options.
 */
data class SurveyQuestionWithOptions(
    @Embedded val surveyQuestionEntity: SurveyQuestionEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "surveyQuestionId"
    )
    val options: List<SurveyQuestionOptionEntity>
)
