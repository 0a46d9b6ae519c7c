/*
 * Declares the survey operations that callers depend on instead of the repository. Reads come back
 * as Flows of Resource wrappers, and writes are suspend calls that return nothing.
 */
package com.torritia.mbi.domain.usecase.survey

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain
import kotlinx.coroutines.flow.Flow

interface SurveyUseCase {
    suspend fun getRemoteSurvey(token: String, date: String): Flow<Resource<String>>
    suspend fun insertResponses(responses: List<SurveyResponseDomain>)
    /**
     * warehouseId, channelId and categoryId may be null, while date, visitId and customerId are
     * required; getSurveyCount takes the same six arguments in the same order.
     */
    suspend fun getSurveyByDate(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<List<SurveyWithQuestionDomain>>>

    /**
     * Takes a single question id but still yields a list of responses, unlike the plural variant,
     * which takes a list of ids.
     */
    suspend fun getResponsesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ): Flow<Resource<List<SurveyResponseDomain>>>

    suspend fun getResponsesByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<Resource<List<SurveyResponseDomain>>>

    suspend fun getSurveyCount(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<SurveyCountDomain>>
    suspend fun deleteResponseByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>,
    )
}
