package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * One check-in/out record of a past visit. Times stay unparsed strings and may be null.
 */
data class VisitHistoryResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("callPlan")
    val callPlan: CallplanHistory,
    @SerializedName("startVisitTime")
    val startVisitTime: String?,
    @SerializedName("endVisitTime")
    val endVisitTime: String?,
    @SerializedName("okCheckInRadius")
    val okCheckInRadius: Boolean?
)
