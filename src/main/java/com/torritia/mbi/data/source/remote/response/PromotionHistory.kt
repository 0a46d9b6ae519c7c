/*
 * Gson-mapped record of how often a promotion was applied within a period, its last-retrieved text
 * and an optional tier id.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class PromotionHistory(
    @SerializedName("promotionId")
    val promotionId: Long,
    @SerializedName("withinPeriodAppliedNumber")
    val withinPeriodAppliedNumber: Int,
    @SerializedName("lastRetrieved")
    val lastRetrieved: String,
    @SerializedName("tierId")
    val tierId: String?
)
