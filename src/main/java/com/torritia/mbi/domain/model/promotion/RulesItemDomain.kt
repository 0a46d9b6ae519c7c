package com.torritia.mbi.domain.model.promotion

import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.ProductDomain

/**
 * minQty = Minimum requirement qty for this product.
 **/
data class RulesItemDomain(
    var productId: Long,
    var productName: String,
    var minQty: Int?
) : AbstractRule(), PromotionRuleCheck {

    /**
     * Logic:
     * - Get current product from purchase (transaction) and check if its qty (or the combined qty of the
     *   condition, when set) is smaller than the required qty:
     *   - If TRUE, then return current result (result state) back without changes.
     *   - If FALSE, then return TRUE
     **/
    override fun isRuleORMatch(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        item: SalesConditionDomain,
        isCurrRuleMatch: Boolean
    ): Boolean {
        // A product that is absent from the purchase leaves the OR result unchanged instead of
        // failing it.
        val currProduct = productMap[productId] ?: return isCurrRuleMatch

        if (item.combinedQty == null) {
            // minQty must be non-null when the condition has no combinedQty, or the !! throws.
            if (ProductCalculationUtils.calculateProductQty(currProduct) < minQty!!) return isCurrRuleMatch
        } else {
            val combinedQty = ProductCalculationUtils.calculateTotalProductSoldQty(item, productMap, productGroupMap)

            // With combinedQty set, this rule's own minQty is ignored. For example, with
            // combinedQty 5 and a total of 4, the result stays unchanged.
            if (combinedQty < item.combinedQty!!) return isCurrRuleMatch
        }

        return true
    }

    /**
     * Logic:
     * - Get current product from purchase (transaction) and check if the product qty is smaller than minQty:
     *   - If TRUE (or the product is missing), then return FALSE.
     *   - If FALSE, then return current result (result state) back without changes.
     **/
    override fun isRuleANDMatch(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        isCurrRuleMatch: Boolean
    ): Boolean {
        // Unlike OR, a product that is missing from the purchase fails the AND outright.
        val currProduct = productMap[productId] ?: return false

        // AND ignores combinedQty, so minQty is required here even when the condition sets it. For
        // example, qty 2 against minQty 3 gives false.
        if (ProductCalculationUtils.calculateProductQty(currProduct) < minQty!!) return false

        return isCurrRuleMatch
    }
}
