/*
 * Carries only a mutable quantity for a product recommendation.
 */
package com.torritia.mbi.domain.model

data class ProductRecommendationDomain(
    var quantity: Int
)
