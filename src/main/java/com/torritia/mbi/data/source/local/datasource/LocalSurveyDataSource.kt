/*
 * Collects the survey table operations behind one singleton over SurveyDao: surveys, their
 * questions and options, visit responses and response images. Surveys, questions and options each
 * have their own bulk insert and delete-all, so a full refresh calls each of them. Reads are Flows
 * keyed by date, visit or question ids. Writes are plain calls on the caller's thread.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.SurveyEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionOptionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseImageEntity
import com.torritia.mbi.data.source.local.relation.SurveyWithQuestion
import com.torritia.mbi.data.source.local.room.SurveyDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalSurveyDataSource @Inject constructor(private val surveyDao: SurveyDao) {

    fun insertSurvey(items: List<SurveyEntity>) {
        surveyDao.insert(items)
    }

    fun insertQuestion(items: List<SurveyQuestionEntity>) {
        surveyDao.insertQuestion(items)
    }

    fun insertOption(items: List<SurveyQuestionOptionEntity>) {
        surveyDao.insertOption(items)
    }

    fun insertSurveyImage(items: List<SurveyResponseImageEntity>) {
        surveyDao.insertSurveyImages(items)
    }

    fun deleteAllSurvey() {
        surveyDao.deleteAllSurvey()
    }

    fun deleteAllQuestion() {
        surveyDao.deleteAllQuestion()
    }

    fun deleteAllOption() {
        surveyDao.deleteAllOption()
    }

    fun deleteAllResponse() {
        surveyDao.deleteAllResponse()
    }

    fun deleteAllResponseImages() {
        surveyDao.deleteAllSurveyResponseImage()
    }

    /**
     * Both the visit id and the question id list go to the DAO, so the delete is scoped by both
     * keys rather than by the visit alone.
     */
    fun deleteResponseByVisitIdAndQuestionIds(visitId: Long, questionIds: List<Long>) {
        surveyDao.deleteResponseByVisitIdAndQuestionIds(visitId, questionIds)
    }

    fun deleteResponseImage(image: SurveyResponseImageEntity) {
        surveyDao.deleteResponseImage(image)
    }

    fun insertResponses(responses: List<SurveyResponseEntity>) {
        surveyDao.insertResponses(responses)
    }

    /**
     * Returns SurveyWithQuestion relations, so questions come back with each survey from one
     * date-based DAO query.
     */
    fun getSurvey(date: String): Flow<List<SurveyWithQuestion>> {
        return surveyDao.getSurveyWithQuestionAndOption(date)
    }

    /**
     * Argument order matters here: visitId, then questionId, matching the DAO call. Both are Long,
     * so swapping them would still compile.
     */
    fun getResponsesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ): Flow<List<SurveyResponseEntity>> {
        return surveyDao.getSurveyResponseByQuestionId(visitId, questionId)
    }

    fun getResponseImagesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ):Flow<List< SurveyResponseImageEntity>> {
        return surveyDao.getSurveyResponseImagesByVisitIdAndQuestionId(visitId, questionId)
    }

    fun getSurveyResponseByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<List<SurveyResponseEntity>> {
        return surveyDao.getSurveyResponseByVisitIdAndQuestionIds(visitId, questionIds)
    }

    fun getSurveyResponseByVisitId(
        visitId: Long
    ): Flow<List<SurveyResponseEntity>> {
        return surveyDao.getSurveyResponseByVisitId(visitId)
    }

    /**
     * Read by visit id only; which images count as deleted is fixed inside the DAO query, not
     * here.
     */
    fun getSurveyResponseImageDeletedByVisitId(visitId: Long): Flow<List<SurveyResponseImageEntity>> {
        return surveyDao.getSurveyResponseImageDeletedByVisitId(visitId)
    }

    /**
     * Arguments go to the DAO by position in the declared order. id and serverId are both Long, so
     * the DAO's parameter order must match this one exactly. serverId and statusUpload may be
     * null.
     */
    fun updateSurveyImage(
        isSynchronized: Boolean,
        id: Long,
        serverId: Long?,
        errorMsg: String,
        statusUpload: String?,
    ) {
        surveyDao.updateSurveyImage(isSynchronized, id, serverId, errorMsg, statusUpload)
    }

    /**
     * Keyed by serverId, not by the local id that updateSurveyImage uses.
     */
    fun deleteSurveyImageByServerId(serverId: Long) {
        surveyDao.deleteSurveyImageByServerId(serverId)
    }
}
