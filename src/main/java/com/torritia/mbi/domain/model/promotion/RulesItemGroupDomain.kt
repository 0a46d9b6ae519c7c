package com.torritia.mbi.domain.model.promotion

import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.ProductDomain

/**
 * minQty = Minimum requirement qty for this product group.
 **/
data class RulesItemGroupDomain(
    var productGroupId: Long,
    var productGroupName: String,
    var minQty: Int?
) : AbstractRule(), PromotionRuleCheck {

    /**
     * Logic:
     * - Get current group products from purchase (transaction) and check if their qty (or the combined qty of the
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
        val currGroupProducts = productGroupMap[productGroupId] ?: listOf()
        // A missing or empty group leaves the OR result unchanged instead of failing it.
        if (currGroupProducts.isEmpty()) return isCurrRuleMatch

        if (item.combinedQty == null) {
            // minQty must be non-null when the condition has no combinedQty, or the !! throws.
            if (ProductCalculationUtils.calculateProductGroupQty(currGroupProducts) < minQty!!) return isCurrRuleMatch
        } else {
            val combinedQty = ProductCalculationUtils.calculateTotalProductSoldQty(item, productMap, productGroupMap)

            // With combinedQty set, this rule's own minQty is ignored and only the condition's
            // threshold decides.
            if (combinedQty < item.combinedQty!!) return isCurrRuleMatch
        }

        return true
    }

    /**
     * Logic:
     * - Get current group products from purchase (transaction) and check if their qty is smaller than minQty:
     *   - If TRUE (or the group has no products), then return FALSE.
     *   - If FALSE, then return current result (result state) back without changes.
     **/
    override fun isRuleANDMatch(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        isCurrRuleMatch: Boolean
    ): Boolean {
        val currGroupProducts = productGroupMap[productGroupId]
        // A group that is missing from the map or empty fails the AND outright.
        if (currGroupProducts.isNullOrEmpty()) return false

        // AND ignores combinedQty, so minQty is required here even when the condition sets it.
        if (ProductCalculationUtils.calculateProductGroupQty(currGroupProducts) < minQty!!) return false

        return isCurrRuleMatch
    }
}
