/*
 * Keeps surveys with their questions and options, plus each visit's responses and response images.
 * Plain inserts use REPLACE. insertResponses and insertSurveyImages first look up matching rows,
 * so an update keeps the stored key instead of adding a duplicate. Image removal depends on sync
 * state: synchronized images stay in the table and only unsynchronized ones are deleted.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.SurveyEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionOptionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseImageEntity
import com.torritia.mbi.data.source.local.relation.SurveyWithQuestion
import kotlinx.coroutines.flow.Flow

@Dao
interface SurveyDao {

    /**
     * The date is compared as text and is inclusive at both ends, so it must use the same format
     * as start_date and end_date for the ordering to hold.
     */
    @Query(
        """
        SELECT * FROM survey
        WHERE :date BETWEEN start_date AND end_date
    """
    )
    fun getSurveyWithQuestionAndOption(date: String): Flow<List<SurveyWithQuestion>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(surveys: List<SurveyEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(survey: SurveyEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(responses: SurveyResponseEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestion(questions: List<SurveyQuestionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOption(options: List<SurveyQuestionOptionEntity>)

    /**
     * Responses come back ordered by question_id, lowest first.
     */
    @Transaction
    @Query("""
        SELECT * FROM survey_response
        WHERE visit_id = :visitId
        ORDER BY question_id ASC
    """)
    fun getSurveyResponseByVisitId(visitId: Long): Flow<List<SurveyResponseEntity>>

    @Transaction
    @Query("""
        SELECT * FROM survey_response
        WHERE visit_id = :visitId
        AND question_id = :questionId
    """)
    /**
     * Returns a plain list, not a flow, so insertResponses can check it inside its transaction.
     */
    fun getResponseByVisitIdAndQuestionId(
        visitId: Long, questionId: Long
    ): List<SurveyResponseEntity>

    @Transaction
    @Query("""
        SELECT * FROM survey_response
        WHERE visit_id = :visitId
        AND question_id = :questionId
    """)
    fun getSurveyResponseByQuestionId(visitId: Long, questionId: Long): Flow<List<SurveyResponseEntity>>

    @Query("""
        DELETE FROM survey_response
        WHERE visit_id = :visitId
        AND question_id = :questionId
    """)
    fun deleteResponseByVisitIdAndQuestionId(
        visitId: Long, questionId: Long
    )

    @Query("""
        DELETE FROM survey_response
        WHERE visit_id = :visitId
        AND question_id IN (:questionIds)
    """)
    fun deleteResponseByVisitIdAndQuestionIds(
        visitId: Long, questionIds: List<Long>
    )

    @Transaction
    @Query("""
        SELECT * FROM survey_response
        WHERE visit_id = :visitId
        AND question_id IN (:questionIds)
    """)
    fun getSurveyResponseByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<List<SurveyResponseEntity>>

    /**
     * deleteAllSurvey, deleteAllQuestion, deleteAllOption, deleteAllResponse and
     * deleteAllSurveyResponseImage each clear only their own table.
     */
    @Query("""
        DELETE FROM survey
    """)
    fun deleteAllSurvey()

    @Query("""
        DELETE FROM survey_question
    """)
    fun deleteAllQuestion()

    @Query("""
        DELETE FROM survey_question_option
    """)
    fun deleteAllOption()

    @Query("""
        DELETE FROM survey_response
    """)
    fun deleteAllResponse()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSurveyImage(image: SurveyResponseImageEntity)

    /**
     * A response has content when it has options, a non-blank optionTitle or imageSize above 0.
     * With no stored row, a response with content is inserted and an empty one is skipped. With a
     * stored row, an empty response deletes it, which clears the answer, and a response with
     * content is copied onto the first stored row.
     */
    @Transaction
    fun insertResponses(responses: List<SurveyResponseEntity>) {
        responses.forEach { response ->
            val existingResponse = getResponseByVisitIdAndQuestionId(
                visitId = response.visitId,
                questionId = response.questionId
            )

            if (existingResponse.isEmpty()) {
                if (response.options.isNotEmpty() ||
                    response.optionTitle.isNotBlank() ||
                    response.imageSize > 0) {
                    insert(response)
                }
            } else {
                if (response.options.isEmpty() && response.optionTitle.isBlank() &&
                    response.imageSize <= 0) {
                    deleteResponseByVisitIdAndQuestionId(
                        visitId = response.visitId,
                        questionId = response.questionId
                    )
                } else {
                    // Only options and optionTitle are copied. The stored row keeps its key and
                    // every other column, and REPLACE then writes it back.
                    existingResponse[0].run {
                        options = response.options
                        optionTitle = response.optionTitle
                        insert(existingResponse[0])
                    }
                }
            }
        }
    }

    @Query("""
        DELETE FROM survey_response_image
    """)
    fun deleteAllSurveyResponseImage()

    /**
     * Leaves out images flagged is_deleted = 1; the query below it returns them as well.
     */
    @Query("""
        SELECT * FROM survey_response_image
        WHERE visit_id = :visitId
        AND question_id = :questionId
        AND is_deleted = 0
    """)
    fun getSurveyResponseImageByVisitId(visitId: Long, questionId: Long): Flow<List<SurveyResponseImageEntity>>

    @Query("""
        SELECT * FROM survey_response_image
        WHERE visit_id = :visitId
        AND question_id = :questionId
    """)
    fun getSurveyResponseImagesByVisitIdAndQuestionId(visitId: Long, questionId: Long): Flow<List<SurveyResponseImageEntity>>

    /**
     * Lists the visit's images flagged as deleted, across all questions.
     */
    @Query("""
        SELECT * FROM survey_response_image
        WHERE visit_id = :visitId
        AND is_deleted = 1
    """)
    fun getSurveyResponseImageDeletedByVisitId(visitId: Long): Flow<List<SurveyResponseImageEntity>>

    @Query("""
        SELECT * FROM survey_response_image
        WHERE server_id = :serverId
    """)
    fun getSurveyImagesByServerId(serverId: Long): List<SurveyResponseImageEntity>

    @Query("""
        DELETE FROM survey_response_image
        WHERE server_id = :serverId
    """)
    fun deleteSurveyImageByServerId(serverId: Long)

    /**
     * The row is chosen by image_id. A null serverId or statusUpload writes NULL.
     */
    @Query("""
        UPDATE survey_response_image
        SET is_synchronize = :isSynchronized, server_id = :serverId, error_msg = :errorMsg, status_upload = :statusUpload
        WHERE image_id = :id
    """)
    fun updateSurveyImage(
        isSynchronized: Boolean, id: Long,
        serverId: Long?, errorMsg: String,
        statusUpload: String?
    )

    @Delete
    fun deleteSurveyImage(
        image: SurveyResponseImageEntity
    )

    /**
     * A synchronized image is not removed. It is written back with REPLACE, so the field values
     * the caller set are stored and the row stays, for example for
     * getSurveyResponseImageDeletedByVisitId when is_deleted is 1. An image that was never
     * synchronized is deleted outright.
     */
    @Transaction
    fun deleteResponseImage(
        image: SurveyResponseImageEntity
    ) {
        if (image.isSynchronize) {
            insertSurveyImage(image)
        } else {
            deleteSurveyImage(image)
        }
    }

    /**
     * An image with a serverId takes the imageId of the first local row with that server id, so
     * REPLACE overwrites that row rather than adding a copy. Images without a serverId are
     * inserted as given. The passed entities are changed in place.
     */
    @Transaction
    fun insertSurveyImages(images: List<SurveyResponseImageEntity>) {
        images.forEach { image->
            if (image.serverId != null) {
                val oldItem = image.serverId?.let { getSurveyImagesByServerId(it) }.orEmpty()
                if (oldItem.isNotEmpty()) {
                    image.imageId = oldItem[0].imageId
                }
            }

            insertSurveyImage(image)
        }
    }
}
