/*
 * Prices an order's products against a list of promotions and returns the resulting item orders
 * after CalculateTaxUtils.calculateTax. getItemOrderWithPromotionList fills the shared product and
 * product-group maps and walks the promotions from highest id down. It hands each promotion that
 * passes its rule, type and quota checks to the discount or bonus builder. Those builders create
 * item orders for products not yet promoted and mutate the ones earlier promotions created, so
 * discounts stack in promotion order. Untouched products are added with zero discount, tax is
 * computed over the whole list, the maps are cleared and the result is sorted by product name.
 */
package com.torritia.mbi.data.utils.promotion

import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain
import com.torritia.mbi.domain.model.PromotionHistoryDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import java.math.BigDecimal
import java.math.RoundingMode

object NewPricePromotionUtils {
    /**
     * Lookup by productId, filled by generateProductMapping and replaced by clearProductMapping;
     * it lives in the object, so it is shared by every caller and only holds this order's products
     * during one getItemOrderWithPromotionList call.
     */
    private var productMap = HashMap<Long, ProductDomain>()
    /**
     * Products grouped by productGroupId, kept in input order; products with a null group id are
     * left out.
     */
    private var productGroupMap = HashMap<Long, List<ProductDomain>>()

    fun getItemOrderWithPromotionList(
        listProductPromotion: List<ProductPromotionDomain>,
        listProduct: List<ProductDomain>,
        soNumber: String,
        promotionHistories: List<PromotionHistoryDomain>,
        localPromotionHistories: LocalPromotionHistoryDomain,
        tax: Double
    ): List<ItemOrderDomain> {
        val listItemOrderWihPromotions = mutableListOf<ItemOrderDomain>()
        val listItemOrdersPromotedWithTax = mutableListOf<ItemOrderDomain>()
        generateProductMapping(listProduct)
        // Higher ids run first, and each later promotion computes its discount on the price left
        // after earlier ones, e.g. 10% then 5% on 100,000 gives 10,000 and then (100,000 − 10,000)
        // × 0.05 = 4,500.
        for (productPromotion in listProductPromotion.sortedByDescending { it.id }) {
            val salesCondition = productPromotion.salesCondition
            var isAllPromotionRuleMet = salesCondition.checkPromotionRulesMatch(
                productMap, productGroupMap
            )
            val listAppliedProductId = salesCondition.getRuleProductIds(productGroupMap)
            // SIMPLE_DISCOUNT needs only the sales-condition rules; every other type must also
            // pass checkPromotionTypeMatch, which sees the item orders built so far.
            if (isAllPromotionRuleMet && productPromotion.type != "SIMPLE_DISCOUNT") {
                isAllPromotionRuleMet = productPromotion.checkPromotionTypeMatch(
                    listAppliedProductId,
                    salesCondition.combinedQty,
                    listItemOrderWihPromotions,
                    productMap
                )
            }

            if (isAllPromotionRuleMet) {
                // The quota check only runs once every earlier check has passed.
                isAllPromotionRuleMet = productPromotion.checkPromotionQuotaMatch(
                    promotionHistories, localPromotionHistories
                )
            }

            // Rebuilt for each promotion so it includes orders added by earlier promotions,
            // letting this promotion update those instead of creating duplicates.
            val mapCurrentItemOrder = HashMap<Long, ItemOrderDomain>()
            listItemOrderWihPromotions.forEach { mapCurrentItemOrder[it.product.productId] = it }

            if (isAllPromotionRuleMet) {
                when (productPromotion.type) {
                    "SIMPLE_DISCOUNT", "TIERED_DISCOUNT" -> {
                        // Only newly created orders come back; orders already in the list were
                        // updated in place by the builder.
                        listItemOrderWihPromotions.addAll(
                            getPromotionDiscountTypeModel(
                                listProduct,
                                listAppliedProductId,
                                mapCurrentItemOrder,
                                soNumber,
                                productPromotion
                            )
                        )
                    }

                    "BONUS_PRODUCT" -> {
                        listItemOrderWihPromotions.addAll(
                            getPromotionBonusModel(
                                productPromotion,
                                mapCurrentItemOrder,
                                listAppliedProductId,
                                soNumber
                            )
                        )
                    }
                }
            }
        }

        // Anything no promotion produced an order for still needs a zero-discount line.
        val productNotPromoted = getProductNotPromoted(
            listProduct, listItemOrderWihPromotions, soNumber,
        )

        listItemOrderWihPromotions.addAll(productNotPromoted)

        listItemOrdersPromotedWithTax.addAll(
            CalculateTaxUtils.calculateTax(
                listItemOrderWihPromotions, tax
            )
        )

        // The maps are emptied before returning so no products from this call stay in the shared
        // fields.
        clearProductMapping()
        return listItemOrdersPromotedWithTax.sortedBy { it.product.name }
    }

    /**
     * Clearing first means products from a previous call never leak into this one; a duplicate
     * productId overwrites productMap but appears twice in its group list.
     */
    private fun generateProductMapping(listProduct: List<ProductDomain>) {
        clearProductMapping()
        listProduct.forEach {
            productMap[it.productId] = it
            val productGroupId = it.productGroupId
            if (productGroupId != null) {
                val listProductGroup = mutableListOf<ProductDomain>()
                // The group list is copied and replaced rather than appended to, so each stored
                // value is a fresh list.
                listProductGroup.addAll(productGroupMap[productGroupId] ?: emptyList())
                listProductGroup.add(it)

                productGroupMap[productGroupId] = listProductGroup
            }
        }
    }

    /**
     * Same grouping as generateProductMapping but into a new map that is returned, leaving the
     * shared fields untouched.
     */
    fun generateProductGroupMapping(products: List<ProductDomain>): HashMap<Long, List<ProductDomain>> {
        val productGroupMapping = HashMap<Long, List<ProductDomain>>()
        products.forEach {
            val productGroupId = it.productGroupId
            if (productGroupId != null) {
                val listProductGroup = mutableListOf<ProductDomain>()
                listProductGroup.addAll(productGroupMapping[productGroupId] ?: emptyList())
                listProductGroup.add(it)

                productGroupMapping[productGroupId] = listProductGroup
            }
        }

        return productGroupMapping
    }

    private fun clearProductMapping() {
        // Fresh maps are assigned rather than cleared in place.
        productMap = HashMap()
        productGroupMap = HashMap()
    }

    private fun calculateDiscountPrice(
        productDomain: ProductDomain,
        promotionDomain: ProductPromotionDomain?,
        soNumber: String,
        previousDiscountAmount: BigDecimal = BigDecimal.ZERO,
        previousPromotionApplied: List<PromotionAppliedDomain> = emptyList()
    ): ItemOrderDomain {
        // Line price is quantity from ProductCalculationUtils times sellingPrice, before any
        // discount.
        val basePrice =
            ProductCalculationUtils.calculateProductQty(
                productDomain
            ) * productDomain.sellingPrice
        // Amount this promotion applies to, after discounts from earlier promotions.
        val actualTotalPrice = BigDecimal(basePrice).subtract(previousDiscountAmount)
        val discountAmount = if (promotionDomain != null) {
            // The rate is turned into a BigDecimal through its string form and the result is
            // rounded to a whole amount half-even, e.g. 12,345 × 0.15 = 1,851.75 → 1,852.
            BigDecimal(basePrice).subtract(previousDiscountAmount)
                .multiply(BigDecimal(promotionDomain.discount.toString()))
                .setScale(0, RoundingMode.HALF_EVEN)
        } else {
            BigDecimal.ZERO
        }
        // With no promotion there is no applied record and the discount is zero.
        val listPromotionApplied = promotionDomain?.let {
            listOf(
                PromotionAppliedDomain(
                    promotionsApplied = it.id,
                    distributorOwned = it.distributorOwned,
                    discountAmount = discountAmount,
                    salesAmountBeforeDiscount = actualTotalPrice.toDouble(),
                    tierApplied = it.tierId
                )
            )
        }

        // The returned order's discountAmount holds only this promotion's share, while the earlier
        // total stays in previousDiscount until the caller folds them together.
        return createItemOrder(
            productDomain,
            soNumber,
            discountAmount,
            previousPromotionApplied + (listPromotionApplied ?: emptyList()),
            previousDiscountAmount
        )
    }

    private fun createItemOrder(
        productDomain: ProductDomain,
        soNumber: String,
        discountAmount: BigDecimal,
        promotionApplied: List<PromotionAppliedDomain>,
        previousDiscountAmount: BigDecimal
    ): ItemOrderDomain {
        return ItemOrderDomain(
            productDomain.itemOrderId,
            soNumber = soNumber,
            product = productDomain,
            discountAmount = discountAmount,
            previousDiscount = previousDiscountAmount,
            promotionsApplied = promotionApplied,
        )
    }

    /**
     * Discounts every rule product, creating orders for new ones and updating existing ones, then
     * reconciles rounding, applies the promotion's amount limit and folds the discounts into
     * running totals.
     */
    private fun getPromotionDiscountTypeModel(
        listProduct: List<ProductDomain>,
        listProductId: List<Long>,
        mapCurrentItemOrder: HashMap<Long, ItemOrderDomain>,
        soNumber: String,
        promotion: ProductPromotionDomain
    ): List<ItemOrderDomain> {
        val listItemOrdersToPromote = mutableListOf<ItemOrderDomain>()
        val listAlreadyPromotedItemOrders = mutableListOf<ItemOrderDomain>()
        listProductId.forEach { productId ->
            val product = productMap[productId]
            // When the product is missing the sentinel key is looked up, but the result is ignored
            // because of the null check below.
            val itemOrder = mapCurrentItemOrder[product?.productId ?: Long.MIN_VALUE]

            if (product != null) {
                if (itemOrder == null) {
                    val itemOrderWithDiscount = calculateDiscountPrice(
                        product, promotion, soNumber
                    )
                    listItemOrdersToPromote.add(itemOrderWithDiscount)
                } else {
                    // update current item Order
                    val updatedItemOrderDiscount = calculateDiscountPrice(
                        product,
                        promotion,
                        soNumber,
                        itemOrder.discountAmount,
                        itemOrder.promotionsApplied
                    )
                    // Values are copied back into the existing instance because that object is
                    // already in the caller's list; afterwards previousDiscount holds the earlier
                    // total and discountAmount only this promotion's share.
                    itemOrder.discountAmount = updatedItemOrderDiscount.discountAmount
                    itemOrder.previousDiscount = updatedItemOrderDiscount.previousDiscount
                    itemOrder.promotionsApplied = updatedItemOrderDiscount.promotionsApplied

                    listAlreadyPromotedItemOrders.add(itemOrder)
                }
            }
        }

        // The promotion's discount is computed once on the combined price, so per-item rounding
        // can be corrected against it below.
        val actualDiscountPrice = calculateRealDiscountedPrice(
            listProduct.filter { it.productId in listProductId }, promotion, listAlreadyPromotedItemOrders
        )
        calculateCurrentDiscountWithActualDiscount(
            listItemOrdersToPromote + listAlreadyPromotedItemOrders,
            actualDiscountPrice
        )

        // The limit is only checked when the promotion has a discountAmountLimit and at least one
        // order was touched.
        if (listItemOrdersToPromote.isNotEmpty() || listAlreadyPromotedItemOrders.isNotEmpty()) {
            promotion.discountAmountLimit?.let {
                PromotionLimitUtils.checkAndCalculatePriceLimit(
                    (listItemOrdersToPromote + listAlreadyPromotedItemOrders).toMutableList(),
                    it
                )
            }
        }

        (listAlreadyPromotedItemOrders + listItemOrdersToPromote).forEach { itemOrder ->
            val promotionAppliedListWithTargetPromotion =
                itemOrder.promotionsApplied.filter { it.promotionsApplied == promotion.id }
            // The applied record was created before rounding and limit adjustments, so it is
            // synced to the order's final share for this promotion.
            if (promotionAppliedListWithTargetPromotion.isNotEmpty()) {
                promotionAppliedListWithTargetPromotion[0].discountAmount = itemOrder.discountAmount
            }
            // Folding makes discountAmount the running total and clears previousDiscount before
            // the next promotion reads it.
            itemOrder.discountAmount = itemOrder.discountAmount.add(itemOrder.previousDiscount)
            itemOrder.previousDiscount = BigDecimal.ZERO
        }

        // Updated orders are not returned since they are already in the caller's list.
        return listItemOrdersToPromote
    }

    /**
     * Total discount for a promotion over the given products, each taken at line price minus any
     * earlier discount recorded in previousDiscount of the matching already-promoted order.
     */
    fun calculateRealDiscountedPrice(
        productDomains: List<ProductDomain>,
        promotion: ProductPromotionDomain?,
        productsAlreadyOnPromotions: List<ItemOrderDomain>
    ): BigDecimal {
        var totalPrice = BigDecimal.ZERO

        val mapProductAlreadyPromoted = HashMap<Long, ItemOrderDomain>()
        productsAlreadyOnPromotions.forEach {
            mapProductAlreadyPromoted[it.product.productId] = it
        }

        productDomains.forEach { product ->
            val basePrice =
                ProductCalculationUtils.calculateProductQty(product) * product.sellingPrice
            val itemOrderPromoted = mapProductAlreadyPromoted[product.productId]
            val previousDiscountAmount = itemOrderPromoted?.previousDiscount ?: BigDecimal.ZERO
            totalPrice = totalPrice.add(
                BigDecimal(basePrice).subtract(previousDiscountAmount)
            )
        }

        // Rounds once on the sum; a null promotion throws NullPointerException here.
        return totalPrice.multiply(
            BigDecimal(promotion!!.discount.toString())
        ).setScale(0, RoundingMode.HALF_EVEN)
    }

    // Puts the rounding difference on the first item that can absorb it without exceeding its price
    private fun calculateCurrentDiscountWithActualDiscount(
        listProductPromoted: List<ItemOrderDomain>,
        realDiscount: BigDecimal
    ) {
        var currentDiscount = BigDecimal.ZERO
        listProductPromoted.forEach { itemOrder ->
            currentDiscount = currentDiscount.add(itemOrder.discountAmount)
        }
        // BigDecimal comparison with != includes scale, so the sum is brought to scale 0 to match
        // realDiscount, e.g. per-item 100.5 rounds to 100 three times = 300 while 3,015 × 0.1 =
        // 301.5 → 302.
        currentDiscount = currentDiscount.setScale(0, RoundingMode.HALF_EVEN)

        if (currentDiscount != realDiscount) {
            // In that example the difference is 2, which may also be negative when per-item
            // rounding overshot.
            val restDiscount = realDiscount.subtract(currentDiscount)
            for (it in listProductPromoted) {
                val discountAmount = it.discountAmount.add(restDiscount)
                val productPrice =
                    ProductCalculationUtils.calculateProductQty(
                        it.product
                    ) * it.product.sellingPrice
                // The test compares this promotion's share plus the difference against the full
                // line price; if no order passes, the difference is dropped.
                if (discountAmount <= BigDecimal(productPrice)) {
                    it.discountAmount = it.discountAmount.add(restDiscount)
                    break
                }
            }
        }
    }

    /**
     * Hands out the promotion's bonus quantity as discounted units across the rule products,
     * cheapest first, never granting more units on an item than are left after earlier bonuses.
     */
    private fun getPromotionBonusModel(
        promotion: ProductPromotionDomain,
        mapCurrentItemOrder: HashMap<Long, ItemOrderDomain>,
        listProductId: List<Long>,
        soNumber: String
    ): List<ItemOrderDomain> {
        val listItemOrdersToPromote = mutableListOf<ItemOrderDomain>()
        val listAlreadyPromotedItemOrders = mutableListOf<ItemOrderDomain>()

        // A null bonus quantity gives zero, so no product receives anything.
        var leftOverBonusQty = promotion.bonusProductQty ?: 0
        val listAppliedProductBonus = getAppliedProduct(listProductId)
        listAppliedProductBonus.forEach { product ->
            if (leftOverBonusQty > 0) {
                val itemOrderPromoted = mapCurrentItemOrder[product.productId]
                val productQty = ProductCalculationUtils.calculateProductQty(product)
                // Units not yet given away as bonus by earlier promotions, e.g. quantity 5 with 2
                // bonus units already recorded leaves 3.
                val leftOverProductQty = productQty - (ProductCalculationUtils.calculateProductBonusTotal(
                    itemOrderPromoted?.promotionsApplied ?: emptyList()
                ))
                // Skips to the next product like a continue; once leftOverBonusQty reaches zero
                // the remaining iterations do nothing.
                if (leftOverProductQty <= 0) return@forEach

                val productBonusQty: Int
                // Grants the smaller of what the item has left and what the promotion has left,
                // e.g. bonus 5 over items with 3 and 4 units left gives 3, then 2.
                if (leftOverProductQty <= leftOverBonusQty) {
                    productBonusQty = leftOverProductQty
                    leftOverBonusQty -= leftOverProductQty
                } else {
                    productBonusQty = leftOverBonusQty
                    leftOverBonusQty = 0
                }

                // Per-unit price after existing discounts, spread over the remaining units only.
                val bonusPricePerQty = getBonusProductPriceAfterDiscount(
                    product.sellingPrice, leftOverProductQty, itemOrderPromoted?.discountAmount
                )

                // Bonus units are valued at the discounted unit price, e.g. (3 × 10,000 − 1,000) /
                // 3 = 9,667 at scale 0, so 2 bonus units give 19,334.
                val discount = BigDecimal(productBonusQty).multiply(bonusPricePerQty)
                val newItemOrder = createItemOrder(
                    product,
                    soNumber,
                    discount,
                    listOf(
                        PromotionAppliedDomain(
                            promotionsApplied = promotion.id,
                            distributorOwned = promotion.distributorOwned,
                            bonusQty = productBonusQty,
                            salesAmountBeforeDiscount = bonusPricePerQty.setScale(
                                0, RoundingMode.HALF_EVEN
                            ).toDouble(),
                            discountAmount = discount,
                        )
                    ),
                    BigDecimal.ZERO
                )

                // An existing order gets the bonus as this promotion's share, with its earlier
                // discount moved to previousDiscount and the new applied record prepended;
                // newItemOrder only supplies that record.
                if (itemOrderPromoted != null) {
                    itemOrderPromoted.previousDiscount = itemOrderPromoted.discountAmount
                    itemOrderPromoted.discountAmount = discount
                    itemOrderPromoted.promotionsApplied =
                        (newItemOrder.promotionsApplied + itemOrderPromoted.promotionsApplied)
                    listAlreadyPromotedItemOrders.add(itemOrderPromoted)
                } else {
                    listItemOrdersToPromote.add(newItemOrder)
                }

            }
        }

        (listItemOrdersToPromote + listAlreadyPromotedItemOrders).forEach { itemOrder ->
            val promotionAppliedListWithTargetPromotion =
                itemOrder.promotionsApplied.filter { it.promotionsApplied == promotion.id }
            if (promotionAppliedListWithTargetPromotion.isNotEmpty()) {
                promotionAppliedListWithTargetPromotion[0].discountAmount = itemOrder.discountAmount
            }
            itemOrder.discountAmount = itemOrder.discountAmount.add(itemOrder.previousDiscount)
            itemOrder.previousDiscount = BigDecimal.ZERO
        }

        return listItemOrdersToPromote
    }

    /**
     * Ids missing from productMap are dropped, and the rest are sorted by ascending sellingPrice,
     * ties going to the larger quantity first through the negated quantity.
     */
    private fun getAppliedProduct(listProductId: List<Long>): List<ProductDomain> {
        val listProductDomain = mutableListOf<ProductDomain>()
        listProductId.forEach {
            productMap[it]?.let { product ->
                listProductDomain.add(product)
            }
        }
        listProductDomain.sortWith(
            compareBy(
                { productDomain -> productDomain.sellingPrice },
                { productDomain -> -ProductCalculationUtils.calculateProductQty(productDomain) }
            )
        )
        return listProductDomain
    }

    private fun getBonusProductPriceAfterDiscount(
        sellingPrice: Int, productQty: Int, currentDiscountAmount: BigDecimal?
    ): BigDecimal {
        // divide keeps the dividend's scale, so with whole-number amounts the result is rounded
        // half-even to a whole number; a productQty of zero would fail, but callers skip such
        // items.
        return (BigDecimal(
            sellingPrice * productQty
        ).subtract(currentDiscountAmount ?: BigDecimal.ZERO)).divide(
            BigDecimal(productQty), RoundingMode.HALF_EVEN
        )
    }

    private fun getProductNotPromoted(
        listProduct: List<ProductDomain>, listItemOrders: List<ItemOrderDomain>, soNumber: String
    ): List<ItemOrderDomain> {
        val listItemOrderNotPromoted = mutableListOf<ItemOrderDomain>()
        // Every product whose id appears in any item order is removed, leaving only those no
        // promotion touched.
        var filteredListProduct = listProduct.toList()
        if (listItemOrders.isNotEmpty()) {
            listItemOrders.forEach {
                filteredListProduct =
                    filteredListProduct.filter { product -> product.productId != it.product.productId }
            }
        }
        filteredListProduct.forEach {
            // Each remaining product gets an order with zero discount and no applied promotions.
            listItemOrderNotPromoted.add(
                createItemOrder(
                    productDomain = it,
                    soNumber = soNumber,
                    discountAmount = BigDecimal.ZERO,
                    promotionApplied = emptyList(),
                    previousDiscountAmount = BigDecimal.ZERO
                )
            )
        }

        return listItemOrderNotPromoted
    }
}
