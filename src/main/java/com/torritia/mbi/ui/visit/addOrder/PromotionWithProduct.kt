/*
 * Wraps one promotion with the products it was applied to and derives display figures from them.
 * setDiscount scales the chosen discount rate by 100 and rounds it, while setOldAndNewAmount sums
 * the products' pre-discount sales and discount amounts and rounds both totals.
 */
package com.torritia.mbi.ui.visit.addOrder

import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import java.math.BigDecimal
import kotlin.math.roundToInt

data class PromotionWithProduct(
    val promotion: ProductPromotionDomain,
    val products: List<ProductWithPromotionApplied>,
    var isApplied: Boolean,
) {
    var oldAmount = 0
    var newAmount = 0
    var discount = 0
    fun setDiscount() {
        if (promotion.type == "TIERED_DISCOUNT") {
            // The tier comes from the first product only, so an empty product list throws here; if
            // no tier id matches, discount keeps its previous value.
            val tierApplied = products[0].promotionApplied.tierApplied
            for (discountTier in promotion.discountTiers) {
                if (discountTier.id == tierApplied) {
                    discount = (discountTier.discount * 100).roundToInt()
                }
            }
        } else {
            discount = (promotion.discount * 100).roundToInt()
        }
    }

    fun setOldAndNewAmount() {
        var newAmount = 0.0
        var promoAmount = 0.0
        var discountAmount = BigDecimal.ZERO
        for (product in products) {
            promoAmount += product.promotionApplied.salesAmountBeforeDiscount
            discountAmount = discountAmount.add(product.promotionApplied.discountAmount)

        }
        oldAmount = promoAmount.roundToInt()
        // For example, 1000.4 before discount and 200.2 off give oldAmount 1000 and newAmount 800.
        newAmount = BigDecimal(promoAmount).subtract(discountAmount).toDouble()
        this.newAmount = newAmount.roundToInt()
    }
}
