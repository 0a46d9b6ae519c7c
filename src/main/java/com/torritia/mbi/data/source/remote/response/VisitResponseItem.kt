/*
 * Describes one visit read from JSON; Gson matches each field by its @SerializedName key, not its
 * Kotlin name, so properties like customerResponseItem or stockOutlets can be renamed without
 * changing the keys.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields, such as startVisitTime and endVisitTime, may be absent; only merchandising has
 * a default, an empty list, used when Kotlin code omits it.
 */
data class VisitResponseItem(
    @SerializedName("sequence")
    val sequence: Int?,
    @SerializedName("salesOrders")
    val salesOrders: List<SalesOrdersItem>,
    @SerializedName("visitDate")
    val visitDate: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("customer")
    val customerResponseItem: CustomerResponseItem?,
    @SerializedName("status")
    val status: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("startVisitTime")
    val startVisitTime: String?,
    @SerializedName("endVisitTime")
    val endVisitTime: String?,
    @SerializedName("salesFailedReason")
    val salesFailedReason: SalesFailedReasonResponseItem?,
    @SerializedName("outletStocks")
    val stockOutlets: List<StockOutletItem>,
    @SerializedName("surveyResponses")
    val surveyResponses: List<SurveyResponseItem>,
    @SerializedName("okCheckInRadius")
    val okCheckInRadius: Boolean?,
    @SerializedName("merchandisings")
    val merchandising: List<MerchandisingItem>? = listOf()
)
