/*
 * Implements the survey use case by forwarding every call, with its arguments unchanged and in the
 * same order, to the injected ISurveyRepository. Fetching, reading, counting, saving and deleting
 * survey data therefore all happen in that repository. This class holds no state and adds no
 * filtering or error handling. Loading and failure states reach callers only through the Resource
 * values the repository emits.
 */
package com.torritia.mbi.domain.usecase.survey

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain
import com.torritia.mbi.domain.repository.ISurveyRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SurveyInteractor @Inject constructor(
    private val surveyRepository: ISurveyRepository
) :
    SurveyUseCase {
    override suspend fun getRemoteSurvey(
        token: String,
        date: String
    ): Flow<Resource<String>> = surveyRepository.getSurveyFromRemote(
        token,
        date
    )

    override suspend fun insertResponses(responses: List<SurveyResponseDomain>) =
        surveyRepository.insertResponses(responses)

    /**
     * A null warehouseId, channelId or categoryId is passed on as null, so the repository decides
     * how a missing filter is treated.
     */
    override suspend fun getSurveyByDate(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<List<SurveyWithQuestionDomain>>> =
        surveyRepository.getSurveyByDate(date, warehouseId, channelId, categoryId, visitId, customerId)

    /**
     * The return type is inferred from the repository call, so it must fit the Flow of response
     * lists that the interface declares.
     */
    override suspend fun getResponsesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ) = surveyRepository.getResponsesByVisitIdAndQuestionId(visitId, questionId)

    override suspend fun getResponsesByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<Resource<List<SurveyResponseDomain>>> =
        surveyRepository.getResponsesByVisitIdAndQuestionIds(visitId, questionIds)

    override suspend fun getSurveyCount(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<SurveyCountDomain>> =
        surveyRepository.getSurveyCount(date, warehouseId, channelId, categoryId, visitId, customerId)

    override suspend fun deleteResponseByVisitIdAndQuestionIds(visitId: Long, questionIds: List<Long>) =
        surveyRepository.deleteResponseByVisitIdAndQuestionIds(visitId, questionIds)
}
