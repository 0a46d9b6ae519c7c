package com.torritia.mbi.domain.model

/**
 * Promotion use counted from the orders stored on the device, for the current month and for the
 * current quarter.
 */
data class LocalPromotionHistoryDomain(
    var monthlyPromotion: List<PromotionHistoryDomain>,
    var quarterlyPromotion: List<PromotionHistoryDomain>
)
