package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * One answer to a survey question: its text, and the chosen option, null for free text.
 */
data class AnswerItem(
    @field:SerializedName("answerTitle")
    val answerTitle: String,

    @field:SerializedName("answerOpted")
    val answerOpted: OptionsItem?
)
