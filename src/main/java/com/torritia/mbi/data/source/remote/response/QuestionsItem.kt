/*
 * Gson-mapped question definition with display sequence, title, type, required flag, option list
 * and a nullable image limit, each bound to its same-named JSON key.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class QuestionsItem(
    @SerializedName("sequence")
    val sequence: Int,
    @SerializedName("options")
    val options: List<OptionsItem> = emptyList(),
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("maxNbOfImage")
    val maxNbOfImage: Int?
)
