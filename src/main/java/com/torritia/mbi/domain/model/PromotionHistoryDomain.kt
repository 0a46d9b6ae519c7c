/*
 * Pairs a promotion id with its within-period applied count and a retrieval string.
 */
package com.torritia.mbi.domain.model

data class PromotionHistoryDomain(
    var promotionId: Long,
    var withinPeriodAppliedNumber: Int,
    var lastRetrieved: String
)
