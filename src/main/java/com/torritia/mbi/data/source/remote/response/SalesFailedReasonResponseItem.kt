/*
 * Gson-mapped sales failure reason: description, numeric id and active flag, bound to same-named
 * JSON keys.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SalesFailedReasonResponseItem(
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("active")
    val active: Boolean,
)
