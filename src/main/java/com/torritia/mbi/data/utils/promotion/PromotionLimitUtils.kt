/*
 * Caps the combined discount of a list of item orders at a limit by changing each item's
 * discountAmount in place, returning nothing. The total is summed in whole units, and only when it
 * exceeds the limit is each discount rescaled to its share of the total times the limit. The
 * rescaled shares are summed again, and any rounding gap is pushed onto the first item that can
 * take it without its discount passing its price before discount.
 */
package com.torritia.mbi.data.utils.promotion

import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.ItemOrderDomain
import java.math.BigDecimal
import java.math.RoundingMode

object PromotionLimitUtils {
    /**
     * Calculate promotion based on @param discountLimit.
     * If total amount of discount exceeds the limit, it should adjust
     *
     * @param listProductPromoted
     * @param discountLimit
     */
    fun checkAndCalculatePriceLimit(listProductPromoted: MutableList<ItemOrderDomain>, discountLimit: Int) {
        // The running total is rounded after each addition, so fractional discounts are counted in
        // whole units, the same way the rescaled total is counted later.
        var totalDiscount = BigDecimal.ZERO
        listProductPromoted.forEach {
            totalDiscount = totalDiscount.add(it.discountAmount)
            totalDiscount = totalDiscount.setScale(0, RoundingMode.HALF_EVEN)
        }
        if (totalDiscount.compareTo(BigDecimal(discountLimit)) > 0) {
            listProductPromoted.forEach {
                // Example: discounts 300 and 700 total 1000, limit 500: shares 0.3 and 0.7 give
                // 150 and 350. Three discounts of 100 with limit 200 each become 66.666666600 and
                // round to 67, a total of 201.
                it.discountAmount = calculateLimitedPriceDiscount(it.discountAmount, totalDiscount, BigDecimal(discountLimit))
            }
            
            val newTotal = calculateTotalDiscount(listProductPromoted)
            if (newTotal != BigDecimal(discountLimit)) {
                // In the 67+67+67 case this is 200 - 201 = -1, so the first item that accepts it
                // drops to 66 and the total matches the limit.
                val different = BigDecimal(discountLimit).subtract(newTotal)
                listProductPromoted.forEach { itemOrderDomain ->
                    val totalDiscountWithDifference = itemOrderDomain.discountAmount.add(different)
                    val priceBeforeDiscount = BigDecimal(ProductCalculationUtils.calculateProductQty(itemOrderDomain.product) * itemOrderDomain.product.sellingPrice)
                    // An item takes the gap only if its new discount stays within quantity times
                    // selling price; if no item qualifies, the total stays off by the gap.
                    if (totalDiscountWithDifference.compareTo(priceBeforeDiscount) <= 0) {
                        itemOrderDomain.discountAmount = itemOrderDomain.discountAmount.add(different)
                        // Returns from the whole function, so only one item is ever adjusted.
                        return
                    }
                }
            }
        }
    }
    
    private fun calculateLimitedPriceDiscount(oldDiscount: BigDecimal, totalDiscount: BigDecimal, limit: BigDecimal): BigDecimal {
        return (oldDiscount.divide(totalDiscount, 9, RoundingMode.HALF_EVEN).multiply(limit)).setScale(0, RoundingMode.HALF_EVEN)
    }
    
    private fun calculateTotalDiscount(listProductPromoted: MutableList<ItemOrderDomain>): BigDecimal {
        var totalDiscount = BigDecimal.ZERO
        listProductPromoted.forEach {
            totalDiscount = totalDiscount.add(it.discountAmount)
            totalDiscount = totalDiscount.setScale(0, RoundingMode.HALF_EVEN)
        }
        return totalDiscount
    }
}
