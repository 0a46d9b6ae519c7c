/*
 * Gson-mapped question reference holding only its numeric id and type string.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class QuestionItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String,
)
