/*
 * Pairs one product with the promotion-applied record it carries, so products can be listed per
 * promotion.
 */
package com.torritia.mbi.ui.visit.addOrder

import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain

data class ProductWithPromotionApplied(
    val product: ProductDomain,
    val promotionApplied: PromotionAppliedDomain
)
