/*
 * Keeps a local cache of surveys, questions and options in step with the remote source, and serves
 * visit responses and completion figures from that cache. getSurveyFromRemote drives the sync. It
 * fetches the survey list, and then saveResult fetches each survey's questions, wipes the cache
 * and writes surveys, questions and options in that order. The read methods wrap local flows in
 * Resource values, filter surveys through SurveyUtils and map entities to domain objects with
 * SurveyDataMapper. Most flows run on Dispatchers.IO through flowOn.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalSurveyDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteSurveyDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.SurveyApiResponse
import com.torritia.mbi.data.utils.SurveyUtils
import com.torritia.mbi.data.utils.dataMapper.SurveyDataMapper
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain
import com.torritia.mbi.domain.repository.ISurveyRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no mutable state of its own, so one shared instance can serve every caller.
 */
@Singleton
class SurveyRepository @Inject constructor(
    private val remoteSurveyDataSource: RemoteSurveyDataSource,
    private val localSurveyDataSource: LocalSurveyDataSource
) : ISurveyRepository {

    override suspend fun getSurveyFromRemote(
        token: String,
        date: String
    ): Flow<Resource<String>> {
        return flow {
            // Loading is emitted before any network call, so collectors always see it first. Only
            // the first value of the remote flow is read. A null, like any other unmatched
            // ApiResponse, falls to the else branch, and the flow then ends after Loading.
            emit(Resource.Loading())
            val getSurvey = remoteSurveyDataSource.getRemoteSurvey(token, date).firstOrNull()
            when (getSurvey) {
                is ApiResponse.ERROR -> {
                    emit(Resource.Error(getSurvey.errorMessage))
                }

                is ApiResponse.Empty -> {
                    // An Empty answer reports Success with an empty message and leaves the cache
                    // untouched. A SUCCESS carrying an empty list instead reaches saveResult,
                    // which wipes the cache.
                    emit(Resource.Success(""))
                }

                is ApiResponse.NOINTERNET -> {
                    emit(Resource.NoInternet(getSurvey.errorMessage))
                }

                is ApiResponse.SUCCESS -> {
                    emit(saveResult(token, getSurvey.data))
                }

                else -> {

                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns Success("Success") once the cache holds the new data. The only other results are the
     * Error or NoInternet of a question fetch.
     */
    private suspend fun saveResult(
        token: String,
        data: List<SurveyApiResponse>
    ): Resource<String> {
        val repResult: Resource<String> = Resource.Success("Success")
        // fetched is built from mapped in the same order, so fetched[index] belongs to
        // mapped[index] in the write loop below.
        val mapped =
            SurveyDataMapper.mapSurveyResponsesToSurveyEntities(data)
        // Questions for every survey are fetched before the cache is touched. ERROR or NOINTERNET
        // returns at once and leaves the previous cache in place.
        val fetched = mapped.map { survey ->
            remoteSurveyDataSource.getSurveyQuestionWithOptions(token, survey.surveyId)
                .firstOrNull()
        }
        fetched.forEach { response ->
            when (response) {
                is ApiResponse.ERROR -> return Resource.Error(response.errorMessage)
                is ApiResponse.NOINTERNET -> return Resource.NoInternet(response.errorMessage)
                else -> {}
            }
        }
        // Options are deleted first, then questions, then surveys, so child rows go before their
        // parents. No early return follows this point, so the cache is rebuilt from this response
        // alone.
        localSurveyDataSource.run {
            deleteAllOption()
            deleteAllQuestion()
            deleteAllSurvey()
        }
        // With an empty survey list no questions were fetched, so the cache stays empty and
        // Success is still returned.
        if (data.isEmpty()) return repResult
        localSurveyDataSource.insertSurvey(mapped)
        mapped.forEachIndexed { index, survey ->
            val response = fetched[index]
            // Only the first emission is read. ERROR and NOINTERNET returned above, before the cache
            // was wiped. An Empty or null result skips the survey and continues the loop.
            when (response) {
                is ApiResponse.SUCCESS -> {
                    // Each question is stored with the surveyId of the survey it was fetched for,
                    // and each option with its own question's id.
                    val questionResponse = response.data.questions
                    localSurveyDataSource.apply {
                        insertQuestion(questionResponse.map {
                            SurveyDataMapper.mapSurveyQuestionResponseToSurveyQuestionEntity(
                                it,
                                surveyId = survey.surveyId
                            )
                        })
                        insertOption(questionResponse.flatMap { question ->
                            question.options.map {
                                SurveyDataMapper.mapSurveyOptionResponseToSurveyOptionEntity(
                                    it,
                                    questionId = question.id
                                )
                            }
                        })
                    }
                }

                else -> {

                }
            }
        }
        return repResult
    }

    /**
     * Responses are written first, then images. Images whose isDeleted flag is false go in one
     * insert call, and each flagged image is removed by its own deleteResponseImage call. Because
     * the flag splits one list, no image is both inserted and deleted.
     */
    override suspend fun insertResponses(responses: List<SurveyResponseDomain>) {
        localSurveyDataSource.insertResponses(
            SurveyDataMapper.mapSurveyResponseDomainsToSurveyResponseEntities(responses)
        )
        val images =
            SurveyDataMapper.mapSurveyResponseDomainsToSurveyResponseImageEntities(responses)
        localSurveyDataSource.insertSurveyImage(images.filter { !it.isDeleted })
        images.filter { it.isDeleted }.forEach { imageEntity ->
            localSurveyDataSource.deleteResponseImage(imageEntity)
        }
    }

    override suspend fun getSurveyByDate(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<List<SurveyWithQuestionDomain>>> {
        // Each emission of the local survey flow yields a newly filtered and mapped list with
        // fresh completion flags. The response lookups inside read only the first value of their
        // flows.
        return flow<Resource<List<SurveyWithQuestionDomain>>> {
            // A failure of the local flow is emitted here as Error. An exception thrown while
            // mapping or reading responses is caught by the outer catch instead.
            localSurveyDataSource.getSurvey(date).catch { e ->
                emit(Resource.Error(e.message))
            }.collect { surveyWithQuestion ->
                val getFiltered = SurveyUtils.getFilteredSurvey(
                    surveyWithQuestion,
                    warehouseId,
                    channelId,
                    categoryId,
                    customerId
                )
                val responseMapped =
                    SurveyDataMapper.mapSurveyWithQuestionsToSurveyWithQuestionDomains(getFiltered)
                responseMapped.forEach { surveyDomain ->
                    val requiredQuestionIds = surveyDomain.surveyQuestionsWithOptions.filter {
                        it.surveyQuestionDomain.required
                    }.map { it.surveyQuestionDomain.questionId }
                    val questionIds = surveyDomain.surveyQuestionsWithOptions.map {
                        it.surveyQuestionDomain.questionId
                    }
                    // Two queries run for each survey: one over the required question ids only,
                    // and one over all of them. A survey with no questions gets two empty lists
                    // and is marked not completed.
                    val requiredResp =
                        localSurveyDataSource.getSurveyResponseByVisitIdAndQuestionIds(
                            visitId,
                            requiredQuestionIds
                        ).firstOrNull() ?: emptyList()
                    val resp =
                        localSurveyDataSource.getSurveyResponseByVisitIdAndQuestionIds(
                            visitId,
                            questionIds
                        ).firstOrNull() ?: emptyList()
                    // Completed when every required question is answered, or, with no required
                    // questions, when at least one question is answered
                    surveyDomain.isCompleted =
                        when {
                            // This compares distinct answered question ids, not row counts.
                            requiredQuestionIds.isNotEmpty() && requiredResp.map { it.questionId }.distinct().size >= requiredQuestionIds.size -> true

                            // For example, a survey with no required questions and one answered
                            // optional question is completed. With required ids [4, 7] and
                            // responses only for 4, the distinct count of 1 is below 2, so it is
                            // not.
                            requiredQuestionIds.isEmpty() && resp.isNotEmpty() -> true

                            else -> false
                        }
                }
                // isCompleted is set on the mapped objects in place before the list is emitted.
                emit(Resource.Success(responseMapped))
            }
        }.catch { e -> emit(Resource.Error(e.message)) }.flowOn(Dispatchers.IO)
    }

    override suspend fun getResponsesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ): Flow<Resource<List<SurveyResponseDomain>>> {
        return flow<Resource<List<SurveyResponseDomain>>> {
            localSurveyDataSource.getResponsesByVisitIdAndQuestionId(visitId, questionId).catch { e ->
                emit(Resource.Error(e.message))
            }.collect { responses ->
                val mapped =
                    SurveyDataMapper.mapSurveyResponseEntitiesToSurveyResponseDomains(responses)
                val respImage = localSurveyDataSource.getResponseImagesByVisitIdAndQuestionId(
                    visitId,
                    questionId
                ).firstOrNull() ?: emptyList()
                // All images for the visit and question are attached to the first response only.
                // An empty response list still emits Success.
                if (mapped.isNotEmpty()) {
                    mapped[0].images =
                        SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(
                            respImage
                        )
                }
                emit(Resource.Success(mapped))
            }
        }.catch { e -> emit(Resource.Error(e.message)) }.flowOn(Dispatchers.IO)
    }

    override suspend fun getResponsesByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<Resource<List<SurveyResponseDomain>>> {
      // This flow has no outer catch or flowOn, so it runs in the collector's context, and an
      // exception thrown while mapping reaches the collector.
      return flow<Resource<List<SurveyResponseDomain>>> {
          localSurveyDataSource.getSurveyResponseByVisitIdAndQuestionIds(visitId,questionIds).catch { e ->
              emit(Resource.Error(e.message))
          }.collect { responses ->
              val mapped = SurveyDataMapper.mapSurveyResponseEntitiesToSurveyResponseDomains(responses)
              // Images are looked up by each response's own questionId, so responses to the same
              // question all receive the same image list.
              mapped.forEach { surveyResponseDomain ->
                  surveyResponseDomain.images = SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(
                      localSurveyDataSource.getResponseImagesByVisitIdAndQuestionId(
                          visitId, surveyResponseDomain.questionId).firstOrNull() ?: emptyList()
                  )
              }
              emit(Resource.Success(mapped))
          }
      }
    }

    override suspend fun getSurveyCount(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<SurveyCountDomain>> {
        return flow {
            // Reads one snapshot of the date's surveys instead of following the flow, so the count
            // is computed once for each collection.
            val surveyWithQuestion = localSurveyDataSource.getSurvey(date).firstOrNull() ?: emptyList()
            val getFiltered = SurveyUtils.getFilteredSurvey(
                surveyWithQuestion,
                warehouseId,
                channelId,
                categoryId,
                customerId
            )
            // When no survey matches, the result is an Error with the message "Data empty", not a
            // zero count.
            if (getFiltered.isEmpty()) {
                emit(Resource.Error("Data empty"))
                return@flow
            }
            val questions = getFiltered.flatMap { it.questions }
            // Required ids are gathered from the questions of all filtered surveys without
            // distinct. An id that appears in two surveys therefore counts twice in
            // requiredQuestion but once in requiredQuestionAnswered.
            val requiredQuestionIds = questions
                .filter { it.surveyQuestionEntity.required }
                .map { it.surveyQuestionEntity.questionId }
            val requiredResponses =
                localSurveyDataSource.getSurveyResponseByVisitIdAndQuestionIds(visitId, requiredQuestionIds).firstOrNull()
                    ?: emptyList()
            // This counts every response of the visit, not only those for the filtered surveys.
            // For example, 3 required questions with 2 answered, and 5 responses in total for the
            // visit, give requiredQuestion = 3, requiredQuestionAnswered = 2 and questionAnswered = 5.
            val visitResponses =
                localSurveyDataSource.getSurveyResponseByVisitId(visitId).firstOrNull() ?: emptyList()
            val data = SurveyCountDomain(
                requiredQuestion = requiredQuestionIds.size,
                requiredQuestionAnswered = requiredResponses.map { it.questionId }.distinct().size,
                questionAnswered = visitResponses.size
            )
            emit(Resource.Success(data))
        }.catch { e -> emit(Resource.Error(e.message)) }.flowOn(Dispatchers.IO)
    }

    /**
     * Delegates straight to the local source, with no Resource wrapping or dispatcher switch.
     */
    override suspend fun deleteResponseByVisitIdAndQuestionIds(visitId: Long, questionIds: List<Long>) = localSurveyDataSource.deleteResponseByVisitIdAndQuestionIds(visitId, questionIds)

}
