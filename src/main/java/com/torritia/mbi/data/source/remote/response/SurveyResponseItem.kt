/*
 * Maps one answered survey question: JSON answers fills answer, fileUris fills fileUri, and
 * question may be null beside its title.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SurveyResponseItem(

    @field:SerializedName("questionTitle")
    val questionTitle: String,

    @field:SerializedName("question")
    val question: QuestionItem?,

    @field:SerializedName("answers")
    val answer: List<AnswerItem>,

    @field:SerializedName("fileUris")
    val fileUri: List<FileUri>? = emptyList(),
)
