/*
 * Keeps the state of one survey session: the customer and visit being surveyed, a page counter
 * that never drops below 1, the questions with the user's answers, and a LiveData image-request
 * state. Reads and deletes go straight to SurveyUseCase and return its Flows or suspend results
 * unchanged. getSurveyResponse turns the question list into response objects, so
 * setListSurveyQuestionWithOptions must be called first, or it returns an empty list.
 * insertResponse then writes those responses on the IO dispatcher.
 */
package com.torritia.mbi.ui.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class SurveyViewModel @Inject constructor(
    private val surveyUseCase: SurveyUseCase
): ViewModel() {
    /**
     * Set by the caller; visitId is stamped onto every response that getSurveyResponse builds, so
     * it must be set before that call.
     */
    var customer: Customer? = null
    var visitId = 0L
    var token = ""
    var isReadMode = false

    /**
     * Starts at 1 and changes only through the three methods below, because the setter is private.
     */
    var currentProgress = 1
        private set
    /**
     * getSurveyItems hands out this same mutable list, so answers a caller edits on its items are
     * what getSurveyResponse later reads.
     */
    private val listSurveyQuestionWithOptions = arrayListOf<SurveyQuestionWithOptionDomain>()
    private val _takeImageState = MutableLiveData<String?>()
    val takeImageState: LiveData<String?>
        get() = _takeImageState

    /**
     * Setting null here makes observers receive an initial null, which an unset MutableLiveData
     * would not dispatch.
     */
    init {
        _takeImageState.value = null
    }

    fun resetCurrentProgress() {
        this.currentProgress = 1
    }

    fun addCurrentProgress() {
        this.currentProgress = this.currentProgress + 1
    }

    /**
     * The counter never goes below 1: from 3 it becomes 2, and from 1 it becomes 0 and is reset to
     * 1. addCurrentProgress has no upper limit.
     */
    fun subtractCurrentProgress() {
        var newProgress = this.currentProgress - 1
        if (newProgress <= 0) {
            newProgress = 1
        }
        this.currentProgress = newProgress
    }

    /**
     * LiveData.setValue must run on the main thread, so these two setters are for UI callers.
     */
    fun resetImageState() {
        _takeImageState.value = null
    }

    fun setImageState(state: String) {
        _takeImageState.value = state
    }

    suspend fun getSurveyByDate(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<List<SurveyWithQuestionDomain>>> {
        return surveyUseCase.getSurveyByDate(
            date,
            warehouseId,
            channelId,
            categoryId,
            visitId,
            customerId
        )
    }

    /**
     * Clears the list before adding, so the contents are replaced, not appended.
     */
    fun setListSurveyQuestionWithOptions(items: List<SurveyQuestionWithOptionDomain>) {
        listSurveyQuestionWithOptions.clear()
        listSurveyQuestionWithOptions.addAll(items)
    }

    fun getSurveyItems() = listSurveyQuestionWithOptions

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until getSurveyItemSize().
     */
    fun getSurveyItem(index: Int) = listSurveyQuestionWithOptions[index]

    fun getSurveyItemSize() = listSurveyQuestionWithOptions.size

    /**
     * Builds one response per question, in list order. Every response has responseId 0, and the
     * fields that do not apply to its type are left empty.
     */
    fun getSurveyResponse(): List<SurveyResponseDomain> {
        val listData = arrayListOf<SurveyResponseDomain>()

        listSurveyQuestionWithOptions.forEachIndexed { _, item ->
            val data: SurveyResponseDomain = when (item.surveyQuestionDomain.type) {
                "OPEN_ENDED_TEXT" -> {
                    SurveyResponseDomain(
                        questionId = item.surveyQuestionDomain.questionId,
                        questionTitle = item.surveyQuestionDomain.title,
                        optionTitle = item.surveyAnswerText.trim(),
                        visitId = visitId,
                        responseId = 0, options = emptyList(), imageSize = 0, images = emptyList(),
                    )
                }
                "IMAGE" -> {
                    // imageSize counts only images not flagged deleted, while images keeps them
                    // all. With 3 images, 1 of them deleted, imageSize is 2 and images holds 3.
                    SurveyResponseDomain(
                        questionId = item.surveyQuestionDomain.questionId,
                        questionTitle = item.surveyQuestionDomain.title,
                        optionTitle = item.surveyAnswerText.trim(),
                        visitId = visitId,
                        imageSize = item.surveyImages.filter { !it.isDeleted }.size,
                        images = item.surveyImages,
                        responseId = 0, options = emptyList(),
                    )
                }
                else -> {
                    // Any other type is treated as a choice question: only the selected options
                    // are kept, and none selected gives an empty options list.
                    val answers = item.surveyQuestionOptions.filter {
                        it.isSelected
                    }.map {
                        SurveyResponseOptionDomain(
                            id = it.optionId,
                            title = it.title
                        )
                    }

                    SurveyResponseDomain(
                        questionId = item.surveyQuestionDomain.questionId,
                        questionTitle = item.surveyQuestionDomain.title,
                        options = answers,
                        visitId = visitId,
                        responseId = 0, optionTitle = "", imageSize = 0, images = emptyList(),
                    )
                }
            }

            listData.add(data)
        }

        // Returns a read-only copy, so later edits to listData cannot reach the caller.
        return listData.toList()
    }

    /**
     * The launch is tied to viewModelScope, so it is cancelled when the ViewModel is cleared. The
     * returned Job lets the caller wait for the write or cancel it.
     */
    fun insertResponse(responses: List<SurveyResponseDomain>): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            surveyUseCase.insertResponses(responses = responses)
        }
    }

    suspend fun getResponsesByVisitIdAndQuestionId(
        visitId: Long,
        questionId: Long
    ): Flow<Resource<List<SurveyResponseDomain>>> {
        return surveyUseCase.getResponsesByVisitIdAndQuestionId(
            visitId = visitId,
            questionId = questionId
        )
    }

    suspend fun getResponsesByVisitIdAndQuestionIds(
        visitId: Long,
        questionIds: List<Long>
    ): Flow<Resource<List<SurveyResponseDomain>>> {
        return surveyUseCase.getResponsesByVisitIdAndQuestionIds(
            visitId = visitId,
            questionIds = questionIds
        )
    }

    suspend fun deleteResponseByVisitIdAndQuestionIds(
        visitId: Long, questionIds: List<Long>
    ) {
        surveyUseCase.deleteResponseByVisitIdAndQuestionIds(
            visitId = visitId,
            questionIds = questionIds
        )
    }
}
