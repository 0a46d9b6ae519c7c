/*
 * Declares the survey data operations: loading surveys and survey counts for a date, visit and
 * customer, storing, reading and deleting survey responses, and fetching surveys remotely by token
 * and date. Reads come back as a Flow of Resource, while inserting and deleting responses are
 * suspend calls with no result.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain
import kotlinx.coroutines.flow.Flow

interface ISurveyRepository {

    /**
     * Warehouse, channel and category ids are nullable, while visit and customer ids are required.
     * getSurveyCount takes the same parameter list.
     */
    suspend fun getSurveyByDate(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<List<SurveyWithQuestionDomain>>>

    suspend fun getSurveyCount(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<SurveyCountDomain>>

    suspend fun insertResponses(responses: List<SurveyResponseDomain>)

    suspend fun getResponsesByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<Resource<List<SurveyResponseDomain>>>

    suspend fun getResponsesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ): Flow<Resource<List<SurveyResponseDomain>>>

    suspend fun deleteResponseByVisitIdAndQuestionIds(visitId: Long, questionIds: List<Long>)

    suspend fun getSurveyFromRemote(
        token: String, date: String
    ): Flow<Resource<String>>
}
