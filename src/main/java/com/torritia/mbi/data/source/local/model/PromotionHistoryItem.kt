/*
 * Per-promotion record whose fields are all mutable, with lastRetrieved kept as a String.
 */
package com.torritia.mbi.data.source.local.model

data class PromotionHistoryItem(
    var promotionId : Long,
    var withinPeriodAppliedNumber : Int,
    var lastRetrieved : String
)
