/*
 * Works out per-item discounts and tax for a sales order from a list of promotions. The public
 * entry point first fills two lookup maps, held in this singleton, from the ordered products. Each
 * promotion is then checked in turn against its rule conditions, its type-specific threshold and
 * its quota. A passing promotion adds a percentage discount or free bonus units, and these stack
 * on the item orders left by earlier promotions. Unpromoted products get zero-discount items, and
 * per-item tax is computed next. Rounded per-item discounts and taxes are reconciled with a total
 * rounded once, the gap going to the first item that can absorb it. The shared maps are cleared at
 * the end, so calls that fill them must not overlap.
 */
package com.torritia.mbi.data.utils

import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain
import com.torritia.mbi.domain.model.PromotionHistoryDomain
import com.torritia.mbi.domain.model.promotion.AbstractRule
import com.torritia.mbi.domain.model.promotion.DiscountTier
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.RulesItemGroupDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import java.math.BigDecimal
import java.math.RoundingMode

object PricePromotionUtils {
    /**
     * Product id to product for the current order; a later product with the same id replaces an
     * earlier one.
     */
    private var productMap: HashMap<Long, ProductDomain> = HashMap()
    /**
     * Product group id to the ordered products in that group, kept in input order.
     */
    private var productGroupMap: HashMap<Long, List<ProductDomain>> = HashMap()

    /**
     * Promotions are applied in list order, and a later discount on an already promoted product is
     * taken from the price left after earlier discounts. For TIERED_DISCOUNT promotions the chosen
     * tier's discount and tierId are written into the promotion object itself. The result is every
     * ordered product once per item order, sorted by product name.
     */
    fun getItemOrderWithPromotionList(listProductPromotion: List<ProductPromotionDomain>, listProduct: List<ProductDomain>, soNumber: String, promotionHistories: List<PromotionHistoryDomain>, localPromotionHistories: LocalPromotionHistoryDomain, tax: Double): List<ItemOrderDomain> {
        // Accumulates item orders across all promotions and is how later promotions find products
        // that already carry a discount or bonus.
        val listItemOrdersPromotion: ArrayList<ItemOrderDomain> = ArrayList()
        val listResult: ArrayList<ItemOrderDomain> = ArrayList()

        // Must run before any rule, type or quota helper, because they read productMap and
        // productGroupMap rather than listProduct.
        getProductMapping(listProduct)

        listProductPromotion.forEach { promotion ->
            //List Item Order Promotion
            val tempListItemOrdersPromotion: ArrayList<ItemOrderDomain> = ArrayList()

            // A promotion whose salesCondition is not a SalesConditionDomain is skipped and
            // contributes no items.
            if (promotion.salesCondition is SalesConditionDomain) {
                val salesCondition = promotion.salesCondition
                //Check Promotion Rules Condition
                var isPromotionCondition: Boolean = checkPromotionRules(salesCondition, listProduct)

                //Get Product List on Promotion
                val listPromotionProductId: List<Long> = getRuleProductIds(salesCondition.rules)

                // SIMPLE_DISCOUNT has no type threshold; any other type goes through
                // checkPromotionType, which returns false for types it does not handle.
                if (isPromotionCondition && promotion.type != "SIMPLE_DISCOUNT") {
                    //Check Promotion Type
                    isPromotionCondition = checkPromotionType(promotion, listPromotionProductId, salesCondition.combinedQty, listItemOrdersPromotion)
                }

                // Quota is only checked once rules and type have passed, so a failing promotion
                // never reads history.
                if (isPromotionCondition) {
                    //Check Promotion Quota
                    isPromotionCondition = checkPromotionQuota(promotion, promotionHistories, localPromotionHistories)
                }

                if (isPromotionCondition) {
                    when (promotion.type) {
                        "SIMPLE_DISCOUNT", "TIERED_DISCOUNT" -> {
                            // Item orders from earlier promotions that this promotion discounts
                            // again; products new to promotions go into
                            // tempListItemOrdersPromotion instead.
                            val listDiscountPriceProduct: ArrayList<ItemOrderDomain> = ArrayList()
                            //Apply discount to each product in the promotion rules
                            listPromotionProductId.forEach { productId ->
                                //Product Domain
                                val productList: List<ProductDomain> = listProduct.filter { product -> product.productId == productId }
                                // Ids from item rules need not be in the order, so absent products
                                // are skipped here.
                                if (productList.isNotEmpty()) {
                                    // Only the first earlier item for this product is updated.
                                    val itemPromotionList: List<ItemOrderDomain> = listItemOrdersPromotion.filter { itemOrderPromotion -> itemOrderPromotion.product.productId == productList[0].productId }

                                    // First promotion on this product: the discount is taken from
                                    // the full price with no earlier discount.
                                    if (itemPromotionList.isEmpty()) {
                                        //Calculate all Product Price from promotion (New Product Promotion)
                                        tempListItemOrdersPromotion.add(
                                            calculateDiscountPrice(
                                                product = productList[0],
                                                promotion = promotion,
                                                soNumber = soNumber
                                            )
                                        )
                                    } else {
                                        // Keeps the earlier applied promotions first, then appends
                                        // this promotion's entry.
                                        val promotionsAppliedList: ArrayList<PromotionAppliedDomain> = ArrayList()

                                        promotionsAppliedList.addAll(itemPromotionList[0].promotionsApplied)

                                        // The earlier discount is passed as previousDiscount so
                                        // this discount applies to what remains: price 10000,
                                        // earlier 1000, discount 0.1 gives (10000 - 1000) x 0.1 =
                                        // 900.
                                        val itemOrderPromotionResult: ItemOrderDomain = calculateDiscountPrice(product = productList[0], promotion = promotion, soNumber = soNumber, itemPromotionList[0].discountAmount)

                                        promotionsAppliedList.addAll(itemOrderPromotionResult.promotionsApplied)

                                        // The earlier item is changed in place: discountAmount now
                                        // holds only this promotion's share and previousDiscount
                                        // the earlier total, so the reconciliation and limit steps
                                        // below act on this promotion's share alone.
                                        itemPromotionList[0].apply {
                                            discountAmount = itemOrderPromotionResult.discountAmount
                                            previousDiscount = itemOrderPromotionResult.previousDiscount
                                            promotionsApplied = promotionsAppliedList
                                        }

                                        //Calculate Product Price from promotion (From Recent Promotion) If Previous Promotion Amount Already Exist
                                        listDiscountPriceProduct.add(itemPromotionList[0])
                                    }
                                }
                            }

                            //Calculate actual total discount
                            val listProductActualPriceNewItem: BigDecimal = calculateRealDiscountedPrice(productDomains = listProduct.filter { it.productId in listPromotionProductId }, promotion = promotion, productsAlreadyOnPromotions = listDiscountPriceProduct)

                            //Adjust current discount to the actual discount
                            calculateCurrentDiscountWithActualDiscount(
                                listProductPromoted = tempListItemOrdersPromotion + listDiscountPriceProduct,
                                realDiscount = listProductActualPriceNewItem
                            )

                            //Check Price Limit
                            if (tempListItemOrdersPromotion.isNotEmpty() || listDiscountPriceProduct.isNotEmpty()) {
                                // The limit is compared with this promotion's discounts only,
                                // since earlier discounts are still parked in previousDiscount.
                                if (promotion.discountAmountLimit != null) {
                                    // Scales this promotion's item discounts down so their sum
                                    // equals the limit when it is exceeded.
                                    checkAndCalculatePriceLimit(
                                        listProductPromoted = tempListItemOrdersPromotion + listDiscountPriceProduct,
                                        discountLimit = promotion.discountAmountLimit!!
                                    )
                                }
                            }

                            // Restores the stacked total after this promotion's share is settled:
                            // 900 + 1000 = 1900, with previousDiscount reset to zero.
                            listDiscountPriceProduct.forEach { itemPromotion ->
                                itemPromotion.apply {
                                    discountAmount = discountAmount.plus(previousDiscount)
                                    previousDiscount = BigDecimal.ZERO
                                }
                            }
                        }
                        "BONUS_PRODUCT" -> {
                            //Get All Bonus Product Quantity
                            var productBonusQty: Int = promotion.bonusProductQty ?: 0

                            // Product id to the item already produced by earlier promotions, used
                            // to find bonus units already given away.
                            val listProductPromotion: HashMap<Long, ItemOrderDomain> = HashMap()
                            //Get Already Exist Product on Promotion
                            listItemOrdersPromotion.forEach { product ->
                                listProductPromotion[product.product.productId] = product
                            }

                            //Get Bonus Product List
                            val listBonusProduct: List<ItemOrderDomain> = getPurchasedProductList(listProductId = listPromotionProductId, listProduct = listProduct, soNumber = soNumber, promotion = promotion)

                            // Bonus products arrive cheapest first, so free units go to the
                            // lowest-priced products until productBonusQty runs out.
                            listBonusProduct.forEach { bonusProduct ->
                                if (productBonusQty > 0) {
                                    // Units of this product not already given free by earlier
                                    // promotions; a fresh item has no bonusQty yet, so its full
                                    // quantity counts.
                                    val realProductBonusQty: Int = calculateProductQty(bonusProduct.product) - calculateProductBonusTotal(listProductPromotion[bonusProduct.product.productId]?.promotionsApplied ?: bonusProduct.promotionsApplied) //Total Qty for one bonus promotion

                                    // Takes the smaller of the free units available and the bonus
                                    // still owed: 3 owed and 2 available gives 2, leaving 1 for
                                    // the next product.
                                    val bonusQty: Int = if (realProductBonusQty <= productBonusQty) realProductBonusQty else productBonusQty

                                    val checkExistBonusProduct: ItemOrderDomain? = listProductPromotion[bonusProduct.product.productId]

                                    // The product already has an item from an earlier promotion,
                                    // so the bonus is merged into that item rather than added as a
                                    // new one.
                                    if (checkExistBonusProduct != null) {
                                        val promotionsAppliedList: ArrayList<PromotionAppliedDomain> = ArrayList()

                                        promotionsAppliedList.addAll(checkExistBonusProduct.promotionsApplied)
                                        promotionsAppliedList.addAll(bonusProduct.promotionsApplied)

                                        // Finds this promotion's entry among the merged list so
                                        // its bonusQty records the free units just granted.
                                        val promotionList: List<PromotionAppliedDomain> = promotionsAppliedList.filter { itemOrder -> itemOrder.promotionsApplied == promotion.id }

                                        if (promotionList.isNotEmpty()) {
                                            if (bonusQty > 0) {
                                                promotionList[0].bonusQty = (promotionList[0].bonusQty ?: 0) + bonusQty
                                            }
                                        }

                                        checkExistBonusProduct.apply {
                                            // Each bonus unit is valued at its selling price less
                                            // its share of the existing discount. For example,
                                            // price 5000, 4 available units and an existing
                                            // discount of 2000 give 4500 per unit, so 2 bonus
                                            // units add 9000. The divisor is positive here because
                                            // bonusQty > 0 implies realProductBonusQty > 0.
                                            if (bonusQty > 0) discountAmount = discountAmount.add(BigDecimal(bonusQty).multiply(getBonusProductPriceAfterDiscount(sellingPrice = bonusProduct.product.sellingPrice, productQty = realProductBonusQty, currentDiscountAmount = checkExistBonusProduct.discountAmount)))
                                            this.promotionsApplied = promotionsAppliedList
                                        }
                                    } else {
                                        // A product new to promotions is discounted by the full
                                        // selling price of each free unit.
                                        bonusProduct.discountAmount = BigDecimal(bonusQty).multiply(BigDecimal(bonusProduct.product.sellingPrice))

                                        val promotionList: List<PromotionAppliedDomain> = bonusProduct.promotionsApplied.filter { itemOrder -> itemOrder.promotionsApplied == promotion.id }

                                        if (promotionList.isNotEmpty()) {
                                            if (bonusQty > 0) {
                                                promotionList[0].bonusQty = (promotionList[0].bonusQty ?: 0) + bonusQty
                                            }
                                        }

                                        // The new bonus item only joins listItemOrdersPromotion
                                        // after this promotion finishes.
                                        tempListItemOrdersPromotion.add(bonusProduct)
                                    }

                                    // Reduces the bonus still owed before the next, more expensive
                                    // product is considered.
                                    productBonusQty -= bonusQty
                                }
                            }
                        }
                    }
                }

                // Added after the promotion is processed, so within one promotion the accumulator
                // only reflects earlier promotions.
                listItemOrdersPromotion.addAll(tempListItemOrdersPromotion)
            }
        }

        //Products without any promotion get an item order without discount
        var productListNoDiscount: List<ProductDomain> = ArrayList(listProduct)
        // Drops every product that received an item order from any promotion, leaving only
        // unpromoted products.
        if (listItemOrdersPromotion.isNotEmpty()) {
            listItemOrdersPromotion.forEach { item ->
                productListNoDiscount = productListNoDiscount.filter { product -> product.productId != item.product.productId }
            }
        }


        // Unpromoted products get items with zero discount and no applied promotions through a
        // null promotion.
        if (productListNoDiscount.isNotEmpty()) {
            productListNoDiscount.forEach { product ->
                listItemOrdersPromotion.add(calculateDiscountPrice(product = product, promotion = null, soNumber = soNumber))
            }
        }

        //Calculate Real Tax based on totalProductPrice Subtract Promotion discount
        val listProductActualTax: BigDecimal = calculateRealTaxPrice(itemOrders = listItemOrdersPromotion, tax = tax)

        //Calculate Current Tax after Apply Tax
        listResult.addAll(calculateCurrentTaxWithActualTax(itemOrders = calculateTax(itemOrders = listItemOrdersPromotion, tax = tax), realTax = listProductActualTax))

        // Resets the shared maps so the next call starts empty.
        clearProductMapping()

        //Return List of Item Order With or Without Promotion
        return listResult.sortedBy { product -> product.product.name }
    }

    //Get Product Mapping
    private fun getProductMapping(products: List<ProductDomain>) {
        // Starts from empty maps so products from a previous order cannot match this order's
        // rules.
        clearProductMapping()
        products.forEach { product ->
            productMap[product.productId] = product
            // Products without a group id are only reachable through productMap.
            if (product.productGroupId != null) {
                val newProductList: ArrayList<ProductDomain> = ArrayList()
                newProductList.addAll(productGroupMap[product.productGroupId] ?: emptyList())
                newProductList.add(product)
                // The group's list is rebuilt with the product appended, keeping input order
                // within a group.
                productGroupMap[product.productGroupId!!] = newProductList
            }
        }
    }

    /**
     * Replaces both maps with new empty ones rather than clearing the old instances.
     */
    private fun clearProductMapping() {
        productMap = HashMap()
        productGroupMap = HashMap()
    }

    /**
     * Per-unit price left after spreading the current discount evenly over productQty units,
     * rounded to a whole unit with HALF_EVEN; productQty of zero would make divide throw
     * ArithmeticException.
     */
    private fun getBonusProductPriceAfterDiscount(sellingPrice: Int, productQty: Int, currentDiscountAmount: BigDecimal?): BigDecimal {
        val sellingPriceBD: BigDecimal = BigDecimal(sellingPrice)
        val currentDiscountAmountBD: BigDecimal = currentDiscountAmount ?: BigDecimal.ZERO
        val productQtyBD: BigDecimal = BigDecimal(productQty)

        val currentDiscountUnityBD: BigDecimal = currentDiscountAmountBD.divide(productQtyBD, 0, RoundingMode.HALF_EVEN)

        return sellingPriceBD.subtract(currentDiscountUnityBD)
    }

    //Check Promotion Rules Quantity
    private fun checkPromotionRules(item: SalesConditionDomain, listProduct: List<ProductDomain>): Boolean {
        // OR conditions start ineligible and need one passing rule; any other condition value
        // starts eligible and needs every rule to pass, so an empty rule list gives false for OR
        // and true otherwise.
        var isEligible: Boolean = item.condition != "OR"

        // OR branch: stops at the first rule that passes.
        if (item.condition == "OR") {
            //Loop on each rule for quantity validation
            for (rule in item.rules) {
                when (rule) {
                    is RulesItemDomain -> {
                        // A rule product absent from the order leaves isEligible as it was.
                        val product: ProductDomain? = productMap[rule.productId]

                        if (product != null) {
                            // With combinedQty set, the rule's own minQty is ignored and the
                            // summed quantity of all rule products is compared instead:
                            // combinedQty 10 with 4 and 7 units gives 11 and passes.
                            isEligible = if (item.combinedQty == null) {
                                val productQty: Int = calculateProductQty(product)
                                // minQty must be set for item rules in this path; the !! throws
                                // NullPointerException otherwise.
                                productQty >= rule.minQty!!
                            } else {
                                //Get All qty product on combined qty rules
                                val productQtyRules: Int = calculateTotalProductSoldQty(item)

                                productQtyRules >= item.combinedQty!!
                            }

                            if (isEligible) {
                                //Break this loop
                                break
                            }
                        }
                    }
                    is RulesItemGroupDomain -> {
                        // An empty or unknown group leaves isEligible as it was.
                        val groupProduct: List<ProductDomain> = productGroupMap[rule.productGroupId] ?: emptyList()

                        if (groupProduct.isNotEmpty()) {
                            isEligible = if (item.combinedQty == null) {
                                // Sums the units of every ordered product in the group before
                                // comparing with the group rule's minimum.
                                val productQty: Int = calculateProductGroupQty(groupProduct)

                                productQty >= rule.minQty!!
                            } else {
                                //Get All qty product on combined qty rules
                                val productQtyRules: Int = calculateTotalProductSoldQty(item)

                                productQtyRules >= item.combinedQty!!
                            }

                            if (isEligible) {
                                //Break this loop
                                break
                            }
                        }
                    }
                    is SalesConditionDomain -> {
                        // A nested condition is evaluated recursively with its own OR or AND
                        // meaning.
                        isEligible = checkPromotionRules(rule, listProduct)
                    }
                }

                if (isEligible) {
                    //Break this loop
                    break
                }
            }
        } else {
            //Loop on each rule for quantity validation
            for (rule in item.rules) {
                // AND branch: every rule must pass, and the first failure ends the loop.
                when (rule) {
                    is RulesItemDomain -> {
                        val product: ProductDomain? = productMap[rule.productId]

                        // A rule product missing from the order fails the whole AND condition.
                        isEligible = if (product != null) {
                            val productQty: Int = calculateProductQty(product)
                            productQty >= rule.minQty!!
                        } else {
                            false
                        }
                    }
                    is RulesItemGroupDomain -> {
                        val groupProduct: List<ProductDomain>? = productGroupMap[rule.productGroupId]

                        // A group with no ordered products fails the rule.
                        isEligible = if (groupProduct.isNullOrEmpty()) {
                            false
                        } else {
                            //Check qty on group product
                            val productQty: Int = calculateProductGroupQty(groupProduct)
                            productQty >= rule.minQty!!
                        }
                    }
                    is SalesConditionDomain -> {
                        // A nested condition's result counts as one rule of this AND.
                        isEligible = checkPromotionRules(rule, listProduct)
                    }
                }

                if (!isEligible) {
                    //Break this loop
                    break
                }
            }
        }

        return isEligible
    }

    //Get Purchased Product List
    private fun getPurchasedProductList(listProductId: List<Long>, listProduct: List<ProductDomain>, soNumber: String, promotion: ProductPromotionDomain): List<ItemOrderDomain> {
        val purchasedProductList: ArrayList<ItemOrderDomain> = ArrayList()

        listProductId.forEach { productId ->
            val productList: List<ProductDomain> = listProduct.filter { product ->
                product.productId == productId
            }

            if (productList.isNotEmpty()) {
                purchasedProductList.add(
                    ItemOrderDomain(
                        null,
                        soNumber = soNumber,
                        product = productList[0],
                        discountAmount = BigDecimal.ZERO,
                        promotionsApplied = listOf(PromotionAppliedDomain(promotionsApplied = promotion.id, distributorOwned = promotion.distributorOwned))
                    )
                )
            }
        }

        //Sort Bonus Product By Cheapest
        purchasedProductList.sortWith(compareBy({ it.product.sellingPrice }, { -calculateProductQty(it.product) }))

        // Ordered by ascending selling price; equal prices put the product with more units first
        // because its quantity key is negated.
        return purchasedProductList
    }

    //Check promotion type
    private fun checkPromotionType(promotion: ProductPromotionDomain, listProductId: List<Long>, combinedQty: Int?, listItemOrders: List<ItemOrderDomain>): Boolean {
        var isEligible: Boolean = false

        when (promotion.type) {
            "TIERED_DISCOUNT" -> {
                // A tiered promotion without tiers is accepted and keeps whatever discount the
                // promotion already holds.
                if (promotion.discountTiers.isNotEmpty()) {
                    // Whole-unit total of price x quantity over the rule products that are in the
                    // order.
                    var productTotalPrice = 0
                    //Get All Product List
                    listProductId.forEach { productId ->
                        val product = productMap[productId]

                        if (product != null) {
                            val productQty: Int = calculateProductQty(product)
                            productTotalPrice += (product.sellingPrice * productQty)
                        }
                    }

                    // Sorting by descending purchase amount makes the first reached tier the
                    // highest one: tiers at 100000 and 500000 with a total of 300000 select the
                    // 100000 tier.
                    val tierList: List<DiscountTier> = promotion.discountTiers.sortedByDescending { discountTier ->
                        discountTier.purchaseAmount
                    }

                    for (tier in tierList) {
                        if (productTotalPrice >= tier.purchaseAmount) {
                            // Written into the promotion so calculateDiscountPrice and
                            // calculateRealDiscountedPrice use the chosen tier's rate and record
                            // its id.
                            promotion.discount = tier.discount
                            promotion.tierId = tier.id
                            isEligible = true
                            break
                        }
                    }
                } else {
                    // The empty-tier case from the check above is accepted here.
                    isEligible = true
                }
            }
            "BONUS_PRODUCT" -> {
                val bonusProductList: ArrayList<ProductDomain> = ArrayList()
                // Product id to earlier item, used to subtract units already given free.
                val productPromotionHashMap: HashMap<Long, ItemOrderDomain> = HashMap()

                listItemOrders.forEach { item ->
                    productPromotionHashMap[item.product.productId] = item
                }

                var productTotalQty: Int = 0
                listProductId.forEach { productId ->
                    val product = productMap[productId]

                    if (product != null) {
                        val productQty: Int = calculateProductQty(product)
                        val previousPromotion: List<PromotionAppliedDomain> = productPromotionHashMap[productId]?.promotionsApplied ?: emptyList()

                        // Counts only units not already handed out as bonus by earlier promotions.
                        productTotalQty += (productQty - calculateProductBonusTotal(previousPromotion))
                        bonusProductList.add(product)
                    }
                }

                // Both combinedQty and bonusProductQty must be set; the order must hold the
                // purchased units plus the free ones, so 10 plus 2 needs at least 12 units.
                if (combinedQty != null && promotion.bonusProductQty != null) {
                    if (productTotalQty >= combinedQty.plus(promotion.bonusProductQty!!)) {
                        isEligible = true
                    }
                }
            }
        }

        return isEligible
    }

    //Check Promotion Quota
    private fun checkPromotionQuota(promotion: ProductPromotionDomain, promotionHistories: List<PromotionHistoryDomain>, localPromotionHistories: LocalPromotionHistoryDomain): Boolean {
        var isEligible = true

        var appliedPromotionQty = 0
        val promotionHistoryList: List<PromotionHistoryDomain> = promotionHistories.filter { promotionHistory ->
            promotionHistory.promotionId == promotion.id
        }

        //Get Promotion Quantity from existing Promotion History on Database
        if (promotionHistoryList.isNotEmpty()) {
            // Only the first stored entry decides a period rollover; a new month with a monthly
            // quota or a new quarter with a quarterly quota resets the stored count to zero.
            if ((isNewMonth(promotionHistoryList[0]) && promotion.quotaWithinMonth != null) || (isNewQuarter(promotionHistoryList[0]) && promotion.quotaWithinQuarter != null)) {
                //Check if before new Period
                appliedPromotionQty = 0
            } else {
                // Otherwise every stored entry for this promotion adds its count within the
                // period.
                promotionHistoryList.forEach { promotionPeriodHistory ->
                    appliedPromotionQty += promotionPeriodHistory.withinPeriodAppliedNumber
                }
            }
        }

        //Get Promotion Quantity from existing Promotion History on Local POList
        val localPromotionHistoryList: List<PromotionHistoryDomain> = if (promotion.quotaWithinMonth != null) {
            // A monthly quota reads local monthly history; any other promotion reads local
            // quarterly history.
            localPromotionHistories.monthlyPromotion.filter { promotionHistory ->
                promotionHistory.promotionId == promotion.id
            }
        } else {
            val quarterHistoryList: List<PromotionHistoryDomain> = localPromotionHistories.quarterlyPromotion.filter { promotionHistory ->
                promotionHistory.promotionId == promotion.id
            }
            quarterHistoryList
        }

        if (localPromotionHistoryList.isNotEmpty()) {
            // Only the first matching local entry is counted.
            appliedPromotionQty += localPromotionHistoryList[0].withinPeriodAppliedNumber
        }

        //Check If Promotion History Quota Less Than Promotion Config Quota
        if (promotion.quotaWithinMonth != null) {
            // The quota is reached when the applied count equals it: quota 5 and 5 applications
            // reject the promotion.
            if (appliedPromotionQty >= promotion.quotaWithinMonth!!) {
                isEligible = false
            }
        }

        if (promotion.quotaWithinQuarter != null) {
            // Both quotas, when both are set, are compared with the same combined count.
            if (appliedPromotionQty >= promotion.quotaWithinQuarter!!) {
                isEligible = false
            }
        }

        return isEligible
    }

    private fun isNewMonth(promotionHistoryDomain: PromotionHistoryDomain): Boolean {
        // Passes the entry's lastRetrieved value to DateUtils.
        return DateUtils.isNewMonth(promotionHistoryDomain.lastRetrieved)
    }

    private fun isNewQuarter(promotionHistoryDomain: PromotionHistoryDomain): Boolean {
        return DateUtils.isNewQuarter(promotionHistoryDomain.lastRetrieved)
    }

    //Calculate Total Qty of Product on Rules
    private fun calculateTotalProductSoldQty(item: SalesConditionDomain): Int {
        var totalProductQty = 0

        val productIdRules: List<Long> = getRuleProductIds(item.rules)

        productIdRules.forEach { productId ->
            val product = productMap[productId]

            if (product != null) {
                totalProductQty += calculateProductQty(product)
            }
        }

        return totalProductQty
    }

    //Get productId on promotional Rules Condition
    private fun getRuleProductIds(rules: List<AbstractRule>): List<Long> {
        val productIdList: ArrayList<Long> = ArrayList()

        rules.forEach { rule ->
            when (rule) {
                is RulesItemDomain -> {
                    productIdList.add(rule.productId)
                }
                is RulesItemGroupDomain -> {
                    val product = productGroupMap[rule.productGroupId] ?: emptyList()

                    if (product.isNotEmpty()) {
                        productIdList.addAll(product.map { it.productId })
                    }
                }
                is SalesConditionDomain -> {
                    productIdList.addAll(getRuleProductIds(rule.rules))
                }
            }
        }

        // Removes duplicate ids while keeping the order of first appearance.
        return productIdList.toSet().toList()
    }

    //Get productId on promotional Rules Condition for Utility Class
    fun getRuleProductIds(rules: List<AbstractRule>, listProduct: List<ProductDomain>): List<Long> {
        getProductMapping(listProduct)

        val listProductId: List<Long> = getRuleProductIds(rules = rules)

        clearProductMapping()

        return listProductId
    }

    /**
     * The discount is (quantity x price - previousDiscount) x promotion rate, rounded to a whole
     * unit with HALF_EVEN. For example, 3 units at 2000 with rate 0.05 give 300. A null promotion
     * gives zero discount and no applied entries.
     */
    private fun calculateDiscountPrice(product: ProductDomain, promotion: ProductPromotionDomain?, soNumber: String, previousDiscount: BigDecimal = BigDecimal.ZERO): ItemOrderDomain {
        val productQty: Int = calculateProductQty(product)

        val productPrice: Int = (productQty * product.sellingPrice)

        val discountAmount: BigDecimal =
                promotion?.let { promo ->
                    val productPriceBD = BigDecimal(productPrice.toString()).subtract(previousDiscount)
                    val discountAmountBD = BigDecimal(promo.discount.toString())

                    productPriceBD.multiply(discountAmountBD).setScale(0, RoundingMode.HALF_EVEN) //Real Discount Amount before Tax
                } ?: BigDecimal.ZERO

        // Records the promotion id, the tier chosen by checkPromotionType and distributorOwned.
        val promotionsApplied: List<PromotionAppliedDomain> = promotion?.let { listOf(PromotionAppliedDomain(promotionsApplied = promotion.id, tierApplied = promotion.tierId, distributorOwned = promotion.distributorOwned)) } ?: emptyList()

        return ItemOrderDomain(null, soNumber = soNumber, product = product, discountAmount = discountAmount, promotionsApplied = promotionsApplied, previousDiscount = previousDiscount)
    }

    /**
     * Computes the promotion's discount once on the summed remaining price, so rounding happens
     * once. Two products at 1005 with rate 0.1 round to 100 each, for a sum of 200, while 2010 x
     * 0.1 gives 201; reconciliation later adds the 1. The promotion must not be null.
     */
    fun calculateRealDiscountedPrice(productDomains: List<ProductDomain>, promotion: ProductPromotionDomain?, productsAlreadyOnPromotions: List<ItemOrderDomain>): BigDecimal {
        var totalProductPriceBD: BigDecimal = BigDecimal.ZERO

        val previousDiscountHashMap: HashMap<Long, ItemOrderDomain> = HashMap()
        productsAlreadyOnPromotions.forEach { item ->
            previousDiscountHashMap[item.product.productId] = item
        }

        productDomains.forEach { domain ->
            val productQty: Int = calculateProductQty(productDomain = domain)

            val productPrice: Int = productQty * domain.sellingPrice

            // Only products discounted by earlier promotions have a previousDiscount here; others
            // use their full price.
            val previousDiscount: BigDecimal = previousDiscountHashMap[domain.productId]?.previousDiscount ?: BigDecimal.ZERO

            val totalProductPrice: BigDecimal = BigDecimal(productPrice).subtract(previousDiscount)

            totalProductPriceBD = totalProductPriceBD.add(totalProductPrice)
        }

        val discountAmountBD = BigDecimal(promotion!!.discount.toString())

        //Calculate Real Discount Amount before Tax
        return totalProductPriceBD.multiply(discountAmountBD).setScale(0, RoundingMode.HALF_EVEN)
    }

    /**
     * Changes the items in place so their discounts sum to realDiscount, putting the whole gap on
     * the first item whose new discount stays within its full price; if none can take it, the
     * items stay as they were.
     */
    private fun calculateCurrentDiscountWithActualDiscount(listProductPromoted: List<ItemOrderDomain>, realDiscount: BigDecimal): List<ItemOrderDomain> {
        var currentDiscountAmountBD = BigDecimal.ZERO

        listProductPromoted.forEach { item ->
            currentDiscountAmountBD = currentDiscountAmountBD.add(item.discountAmount)
        }

        currentDiscountAmountBD = currentDiscountAmountBD.setScale(0, RoundingMode.HALF_EVEN)

        //If Current Discount different with actual discount
        if (currentDiscountAmountBD != realDiscount) {
            //Difference between actual and current discount
            val differenceBD = realDiscount.subtract(currentDiscountAmountBD)

            //Give the difference to the first product that can take it
            for (item in listProductPromoted) {
                //Check if Product Discount will be bigger than original product price
                val updateDiscountAmount: BigDecimal = item.discountAmount.add(differenceBD)
                // The cap is the full undiscounted line price, quantity x selling price.
                val productPrice: BigDecimal = BigDecimal(item.product.sellingPrice * calculateProductQty(item.product))

                if (updateDiscountAmount <= productPrice) {
                    item.discountAmount = item.discountAmount.add(differenceBD)
                    break
                }
            }
        }

        return listProductPromoted
    }

    /**
     * When the summed discount exceeds the limit, each item is scaled by limit/total and the
     * rounding leftover goes to one item. For example, 600 and 900 with limit 1000 become 400 and
     * 600. Three equal shares become 333 each, and the missing 1 goes to the first item.
     */
    private fun checkAndCalculatePriceLimit(listProductPromoted: List<ItemOrderDomain>, discountLimit: Int): List<ItemOrderDomain> {
        var totalDiscountBD = BigDecimal.ZERO
        listProductPromoted.forEach { item ->
            totalDiscountBD = item.discountAmount.add(totalDiscountBD).setScale(0, RoundingMode.HALF_EVEN)
        }

        //Check if current discount more than limit discount
        if (totalDiscountBD > BigDecimal(discountLimit)) {
            //Scale each discount proportionally to the limit
            listProductPromoted.forEach { item ->
                item.discountAmount = calculateLimitedPriceDiscount(oldDiscount = item.discountAmount, totalDiscount = totalDiscountBD, limit = BigDecimal(discountLimit))
            }

            //New Total Discount After Limit Calculation
            val newDiscountTotal: BigDecimal = calculateTotalDiscount(listProductPromoted)

            //Still not Same with Discount Limit, give the difference to the first product that can take it
            if (newDiscountTotal != BigDecimal(discountLimit)) {
                //Difference between real discount  and limited discount
                val difference = BigDecimal(discountLimit).subtract(newDiscountTotal)

                // Same first-item-that-fits rule as the discount reconciliation, capped at the
                // item's full line price.
                for (item in listProductPromoted) {
                    //Check if Product Discount will be bigger than original product price
                    val updateDiscountAmount: BigDecimal = item.discountAmount.add(difference)
                    val productPrice: BigDecimal = BigDecimal(item.product.sellingPrice * calculateProductQty(item.product))

                    if (updateDiscountAmount <= productPrice) {
                        item.discountAmount = item.discountAmount.add(difference)
                        break
                    }
                }
            }
        }

        return listProductPromoted
    }

    /**
     * Rounds the running sum at each step; discounts are already whole units after scaling, so
     * this keeps the total at scale 0.
     */
    private fun calculateTotalDiscount(listProductPromoted: List<ItemOrderDomain>): BigDecimal {
        var totalDiscountBD = BigDecimal.ZERO

        listProductPromoted.forEach { item ->
            totalDiscountBD = item.discountAmount.add(totalDiscountBD).setScale(0, RoundingMode.HALF_EVEN)
        }

        return totalDiscountBD
    }

    private fun calculateLimitedPriceDiscount(oldDiscount: BigDecimal, totalDiscount: BigDecimal, limit: BigDecimal): BigDecimal {
        // Dividing at an explicit scale of 9 avoids the ArithmeticException BigDecimal throws for
        // non-terminating quotients such as 1/3; the result is then rounded to a whole unit.
        val calculatedLimitedDiscount: BigDecimal = oldDiscount.divide(totalDiscount, 9, RoundingMode.HALF_EVEN).multiply(limit)

        return calculatedLimitedDiscount.setScale(0, RoundingMode.HALF_EVEN)
    }

    //Product Quantity
    fun calculateProductQty(productDomain: ProductDomain): Int =
        (productDomain.baseQty + (productDomain.secondQty * (productDomain.secondUnitConversion ?: 0)) + (productDomain.thirdQty * (productDomain.thirdUnitConversion ?: 0)))

    /**
     * Sums the same unit formula as calculateProductQty over a group; a missing conversion makes
     * those units count as zero, so 2 base units plus 1 second unit at conversion 12 give 14.
     */
    fun calculateProductGroupQty(productsDomain: List<ProductDomain>): Int {
        var totalProductQuantity: Int = 0

        productsDomain.forEach { domain ->
            totalProductQuantity += (domain.baseQty + (domain.secondQty * (domain.secondUnitConversion ?: 0)) + (domain.thirdQty * (domain.thirdUnitConversion ?: 0)))
        }

        return totalProductQuantity
    }

    /**
     * Total free units granted by applied promotions; entries without bonusQty add nothing.
     */
    private fun calculateProductBonusTotal(promotionsApplied: List<PromotionAppliedDomain>): Int {
        var productPurchasedQty = 0

        //Total bonus quantity over all applied promotions
        promotionsApplied.forEach { appliedPromotion ->
            if (appliedPromotion.bonusQty != null) {
                productPurchasedQty += appliedPromotion.bonusQty!!
            }
        }

        return productPurchasedQty
    }

    /**
     * Order-level tax: (sum of price x quantity - sum of rounded discounts) x tax, rounded once
     * with HALF_EVEN; this total is what per-item taxes are reconciled to.
     */
    fun calculateRealTaxPrice(itemOrders: List<ItemOrderDomain>, tax: Double): BigDecimal {
        var totalProductPrice = 0L
        var totalDiscountPrice = 0L

        itemOrders.forEach { item ->
            totalProductPrice += (item.product.sellingPrice.toLong() * calculateProductQty(item.product))
            // Discounts are rounded before summing so this total uses the same per-item values as
            // calculateTax.
            totalDiscountPrice += item.discountAmount.setScale(0, RoundingMode.HALF_EVEN).toLong()
        }

        val totalProductPriceBD: BigDecimal = BigDecimal(totalProductPrice - totalDiscountPrice)
        // Going through toString gives the printed decimal value of the Double rather than its
        // exact binary expansion.
        val taxDouble: BigDecimal = BigDecimal(tax.toString())

        //Calculate from DPP x Tax then Round it
        return totalProductPriceBD.multiply(taxDouble).setScale(0, RoundingMode.HALF_EVEN)
    }

    /**
     * Sets each item's taxAmount to its net line price x tax rounded to a whole unit, so net 10000
     * at 0.11 gives 1100; the items are changed in place.
     */
    private fun calculateTax(itemOrders: List<ItemOrderDomain>, tax: Double): List<ItemOrderDomain> {
        itemOrders.forEach { item ->
            val productPriceMinusDiscount: Long = (item.product.sellingPrice.toLong() * calculateProductQty(item.product)) - (item.discountAmount.setScale(0, RoundingMode.HALF_EVEN).toLong())

            val productPriceMinusDiscountBD: BigDecimal = BigDecimal(productPriceMinusDiscount)
            val taxDouble: BigDecimal = BigDecimal(tax.toString())

            //Calculate from DPP x Tax then Round it
            val taxPriceForProduct: BigDecimal = productPriceMinusDiscountBD.multiply(taxDouble).setScale(0, RoundingMode.HALF_EVEN)
            item.taxAmount = taxPriceForProduct
        }

        return itemOrders
    }

    /**
     * Makes per-item taxes sum to realTax. Three items of net 1005 at 0.11 each round 110.55 to
     * 111, a sum of 333, while 3015 x 0.11 = 331.65 rounds to 332. The first item that fits
     * therefore gets -1.
     */
    private fun calculateCurrentTaxWithActualTax(itemOrders: List<ItemOrderDomain>, realTax: BigDecimal): List<ItemOrderDomain> {
        var currentTaxAmountBD = BigDecimal.ZERO

        itemOrders.forEach { item ->
            currentTaxAmountBD = currentTaxAmountBD.add(item.taxAmount)
        }

        currentTaxAmountBD = currentTaxAmountBD.setScale(0, RoundingMode.HALF_EVEN)

        //If Current Tax different with actual tax
        if (currentTaxAmountBD != realTax) {
            //Difference between actual and current tax
            val difference = realTax.subtract(currentTaxAmountBD)

            //Give the difference to the first product that can take it
            for (item in itemOrders) {
                //Check if Product Tax more than original product price
                val updateTaxAmount: BigDecimal = item.taxAmount.add(difference)
                // The cap is the full undiscounted line price, quantity x selling price.
                val productPrice: BigDecimal = BigDecimal(item.product.sellingPrice * calculateProductQty(item.product))

                if (updateTaxAmount <= productPrice) {
                    item.taxAmount = item.taxAmount.add(difference)
                    break
                }
            }
        }

        return itemOrders
    }
}
