/*
 * Room result loading a survey, its questions by surveyId, and each question's options through a
 * nested relation.
 */
package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.SurveyEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionEntity

/**
 * entity names SurveyQuestionEntity because the list holds SurveyQuestionWithOptions, not the
 * entity itself.
 */
data class SurveyWithQuestion(
    @Embedded val surveyEntity: SurveyEntity,
    @Relation(
        entity = SurveyQuestionEntity::class,
        parentColumn = "id",
        entityColumn = "surveyId"
    ) val questions: List<SurveyQuestionWithOptions>
)
