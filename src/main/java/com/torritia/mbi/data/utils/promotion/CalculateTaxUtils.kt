package com.torritia.mbi.data.utils.promotion

import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.ItemOrderDomain
import java.math.BigDecimal
import java.math.RoundingMode

object CalculateTaxUtils {
    /**
     * Calculate item order tax for each product and generate the real price
     * @return MutableList<ItemOrderDomain>
     */
    fun calculateTax(listItemOrders: MutableList<ItemOrderDomain>, tax: Double): MutableList<ItemOrderDomain> {
        // The order-level tax is rounded once, while the per-item taxes below are each rounded.
        // The two can differ by a few units, so line 16 puts the gap onto one item.
        val realTaxPrice = calculateRealTaxPrice(listItemOrders, tax)
        return calculateItemOrderTaxWithActualTax(calculateItemOrderTax(listItemOrders, tax), realTaxPrice)
    }
    
    /**
     * Calculate tax of the total price after discount
     */
    fun calculateRealTaxPrice(itemOrders: MutableList<ItemOrderDomain>, tax: Double) : BigDecimal {
        var grossPrice: Long = 0
        var totalDiscount: Long = 0
        itemOrders.forEach {
            grossPrice += ProductCalculationUtils.calculateProductQty(it.product).toLong() * it.product.sellingPrice
            // Each discount is rounded to a whole unit before summing, the same way as in
            // calculateItemOrderTax. This keeps the order total comparable with the per-item sums.
            totalDiscount += it.discountAmount.setScale(0, RoundingMode.HALF_EVEN).toLong()
            
        }
        // Building from the string form keeps the decimal as written instead of its binary double
        // value. Example: (10000 - 500) × 0.11 gives 1045.
        return BigDecimal(grossPrice - totalDiscount).multiply(BigDecimal(tax.toString())).setScale(0, RoundingMode.HALF_EVEN)
    }
    
    /**
     * Calculate item order tax for each product from its price after discount
     * @param itemOrders MutableList<ItemOrderDomain>
     * @param tax Double
     * @return MutableList<ItemOrderDomain>
     */
    private fun calculateItemOrderTax(itemOrders: MutableList<ItemOrderDomain>, tax: Double): MutableList<ItemOrderDomain> {
        itemOrders.forEach { itemOrderDomain ->
            val priceAfterDiscount = ProductCalculationUtils.calculateProductQty(itemOrderDomain.product).toLong() * itemOrderDomain.product.sellingPrice - itemOrderDomain.discountAmount.setScale(0, RoundingMode.HALF_EVEN).toLong()
            // Rounding each item on its own can lose or add units. With tax 0.5 and two items
            // priced 1, each rounds HALF_EVEN to 0, but the order-level tax is 1.
            val taxPrice = BigDecimal(priceAfterDiscount).multiply(BigDecimal(tax.toString())).setScale(0, RoundingMode.HALF_EVEN)
            // Items are changed in place. The returned list is the same instance that was passed
            // in.
            itemOrderDomain.taxAmount = taxPrice
        }
        return itemOrders
    }
    
    /**
     * Check if total tax is the same with actual item order tax and the price
     * If not, add the difference to the first item whose tax stays within its price
     *
     * @param itemOrders MutableList<ItemOrderDomain>
     * @param realTax BigDecimal
     * @return MutableList<ItemOrderDomain>
     */
    private fun calculateItemOrderTaxWithActualTax(itemOrders: MutableList<ItemOrderDomain>, realTax: BigDecimal): MutableList<ItemOrderDomain> {
        var totalTax = BigDecimal.ZERO
        itemOrders.forEach { itemOrderDomain ->
            totalTax = totalTax.add(itemOrderDomain.taxAmount)
        }
        // BigDecimal equality in the check below includes scale, so both sides must be at scale 0.
        totalTax = totalTax.setScale(0, RoundingMode.HALF_EVEN)
        if (totalTax != realTax) {
            val difference = realTax.subtract(totalTax)
            // The whole difference goes to the first item whose new tax stays at or below its
            // gross price, taken before discount. If no item qualifies, the taxes are left as they
            // are.
            itemOrders.forEach { itemOrderDomain ->
                val newTaxAfterDifference = itemOrderDomain.taxAmount.add(difference)
                if (newTaxAfterDifference.compareTo(BigDecimal(ProductCalculationUtils.calculateProductQty(itemOrderDomain.product).toLong() * itemOrderDomain.product.sellingPrice)) <= 0) {
                    itemOrderDomain.taxAmount = itemOrderDomain.taxAmount.add(difference)
                    // A non-local return from the inline forEach ends the function, so only one
                    // item is adjusted. An empty list yields 0 on both sides and is returned
                    // unchanged.
                    return itemOrders
                }
            }
        }
        return itemOrders
    }
}
