/*
 * Pairs a purchase amount with a discount in an immutable data holder.
 */
package com.torritia.mbi.data.source.local.model

data class DiscountTierItem(
    val id : String,
    val purchaseAmount : Long,
    val discount : Double
)
