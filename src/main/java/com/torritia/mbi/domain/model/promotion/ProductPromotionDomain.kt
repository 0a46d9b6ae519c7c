/*
 * Holds one promotion's settings and decides whether it applies to an order.
 * checkPromotionTypeMatch tests the selected products against the promotion's type. For a tiered
 * discount it also writes the matched tier's discount and id back into this object, so callers see
 * changed state after the call. checkPromotionQuotaMatch adds up server and local usage counts for
 * this promotion and rejects it once a monthly or quarterly quota is reached.
 */
package com.torritia.mbi.domain.model.promotion

import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionHistoryDomain
import com.torritia.mbi.domain.model.WarehouseDomain

data class ProductPromotionDomain(
    var id: Long,
    var discountAmountLimit: Int?,
    var endDate: String,
    var name: String,
    var active: Boolean,
    var description: String,
    var discount: Double,
    var startDate: String,
    var salesCondition: SalesConditionDomain,
    var warehouses: List<WarehouseDomain>,
    var channels: List<ChannelDomain>,
    var categories: List<CustomerCategoryDomain>,
    var quotaWithinMonth: Int? = null,
    var bonusProductQty: Int? = null,
    var excludedCustomers: List<Long>,
    var discountTiers: List<DiscountTier> = emptyList(),
    var type: String,
    var tierId: String? = null,
    var createdAt: String,
    var distributorOwned: Boolean? = null,
    var quotaWithinQuarter: Int? = null
) {
    fun checkPromotionTypeMatch(
        listProductId: List<Long>,
        combinedQty: Int?,
        listItemOrders: List<ItemOrderDomain>,
        productMap: HashMap<Long, ProductDomain>
    ): Boolean {
        if (type == "TIERED_DISCOUNT") {
            // a tiered promotion without tiers always matches
            if (discountTiers.isEmpty()) return true

            // Order value is the sum of quantity times selling price over the selected products
            // found in productMap; ids missing from the map add 0.
            val totalSelectedValue = listProductId.sumOf { productId ->
                productMap[productId]?.let {
                    ProductCalculationUtils.calculateProductQty(it) * it.sellingPrice
                } ?: 0
            }

            // Walking tiers from the highest purchaseAmount down makes the first tier reached the
            // best one; e.g. tiers of 100 and 500 with a total of 600 pick 500, and with 300 pick
            // 100.
            val sortedTier = discountTiers.sortedByDescending { it.purchaseAmount }
            sortedTier.forEach {
                if (totalSelectedValue >= it.purchaseAmount) {
                    // Overwrites discount and tierId, so the object keeps the last matched tier
                    // until the next call.
                    discount = it.discount
                    tierId = it.id
                    return true
                }
            }
            // The total is below every tier's purchaseAmount.
            return false

        } else if (type == "BONUS_PRODUCT") {
            // Maps product id to its item order; a later order for the same product replaces an
            // earlier one.
            val listGetItemOrder = hashMapOf<Long, ItemOrderDomain>()
            listItemOrders.forEach { itemOrder ->
                listGetItemOrder[itemOrder.product.productId] = itemOrder
            }
            var totalQty = 0
            // Each product counts its quantity minus the bonus its applied promotions already
            // gave, so free units are not counted as purchases.
            listProductId.forEach { productId ->
                productMap[productId]?.let { product ->
                    val productQtyCheck =
                        ProductCalculationUtils.calculateProductQty(product) -
                                ProductCalculationUtils.calculateProductBonusTotal(
                                    listGetItemOrder[productId]?.promotionsApplied
                                        ?: emptyList()
                                )
                    totalQty += productQtyCheck
                }
            }
            // Requires the paid quantity plus the free quantity; e.g. combinedQty 10 and
            // bonusProductQty 2 need totalQty of at least 12. A null on either side means no
            // match.
            if (combinedQty != null &&
                bonusProductQty != null &&
                totalQty >= combinedQty + bonusProductQty!!
            )
                return true
            return false
        }
        // Any other type never matches.
        return false
    }

    fun checkPromotionQuotaMatch(
        promotionHistories: List<PromotionHistoryDomain>,
        localPromotionHistories: LocalPromotionHistoryDomain
    ): Boolean {
        // histories belonging to this promotion
        val validPromotionHistories = promotionHistories.filter { it.promotionId == id }
        var promoAppliedNumber = 0
        // Only the first matching history's lastRetrieved decides whether the period rolled over;
        // if it did, or no history exists, server counts are ignored and counting starts at 0.
        if (validPromotionHistories.isEmpty() ||
            (DateUtils.isNewMonth(validPromotionHistories[0].lastRetrieved) &&
                    quotaWithinMonth != null) ||
            (DateUtils.isNewQuarter(validPromotionHistories[0].lastRetrieved) &&
                    quotaWithinQuarter != null)
        ) {
            // reset valid promotion history since either history empty or promotion history is last month/quarter
        } else {
            validPromotionHistories.forEach { history ->
                promoAppliedNumber += history.withinPeriodAppliedNumber
            }
        }

        // Reads the monthly list when a monthly quota is set, otherwise the quarterly list; only
        // the first entry for this id is added.
        val localQuotaPromotionHistory =
            if (quotaWithinMonth != null)
                localPromotionHistories.monthlyPromotion.filter { it.promotionId == id }
            else
                localPromotionHistories.quarterlyPromotion.filter { it.promotionId == id }

        if (localQuotaPromotionHistory.isNotEmpty()) {
            promoAppliedNumber += localQuotaPromotionHistory[0].withinPeriodAppliedNumber
        }
        // Both quotas are compared against the same combined count, so reaching either one rejects
        // the promotion.
        if ((quotaWithinMonth != null) && promoAppliedNumber >= quotaWithinMonth!!) {
            return false
        }
        if ((quotaWithinQuarter != null) && promoAppliedNumber >= quotaWithinQuarter!!) {
            return false
        }
        return true
    }
}
