/*
 * Mutable holder pairing a purchase amount with its discount.
 */
package com.torritia.mbi.domain.model.promotion

/**
 * Equality and copy come from data class generation.
 */
data class DiscountTier(
    var id: String,
    var purchaseAmount: Long,
    var discount: Double
)
