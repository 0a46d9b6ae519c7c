/*
 * Checks the order lines that NewPricePromotionUtils.getItemOrderWithPromotionList builds from
 * products and promotions, and in the last test the same cases through PricePromotionUtils. Small
 * builders make products with fixed prices and groups, rule conditions, and promotions with fixed
 * dates; calculate passes them on with an order number, usage history and a tax rate. Each test
 * reads back the discount per line, the applied promotions and the tax, which the list helpers cut
 * to whole numbers. The quota test depends on the current date, so its histories are dated
 * relative to now.
 */
package com.torritia.mbi.ui.visit.addOrder

import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.PricePromotionUtils
import com.torritia.mbi.data.utils.promotion.NewPricePromotionUtils
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionHistoryDomain
import com.torritia.mbi.domain.model.UnitItemDomain
import com.torritia.mbi.domain.model.promotion.AbstractRule
import com.torritia.mbi.domain.model.promotion.DiscountTier
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.RulesItemGroupDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.extension.toString
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The order lines that the add-order screen builds from the sold products and the customer's
 * promotions (NewPricePromotionUtils, and the older PricePromotionUtils): which promotion applies,
 * the discount, bonus, stacking, limit, quota and the tax on the net price.
 */
class PromotionCalculationTest {
    /**
     * Every product has PCS as its base unit and PAK of 6 PCS as its second unit, and is taxed, so
     * pak = 2 orders 12 units; the code is "PRD-00" plus the id, giving PRD-001 for id 1.
     */
    private fun product(id: Long, name: String, price: Int, base: Int = 0, pak: Int = 0, group: Long? = null) = ProductDomain(
        productId = id, productCode = "PRD-00$id", name = name, sellingPrice = price,
        baseUnit = UnitItemDomain(1, "PCS", null), baseQty = base,
        secondUnit = UnitItemDomain(2, "PAK", null), secondQty = pak, secondUnitConversion = 6,
        tax = true, image = null, stock = null, productGroupId = group
    )

    /**
     * Teh Botol and Air Mineral share group 1, and Keripik Singkong is alone in group 2, which is
     * what the group rules below count by.
     */
    private fun teh(base: Int = 0, pak: Int = 0) = product(1, "Teh Botol 350ml", 4000, base, pak, group = 1)
    private fun air(base: Int) = product(2, "Air Mineral 600ml", 3000, base, group = 1)
    private fun keripik(base: Int) = product(3, "Keripik Singkong 100g", 8000, base, group = 2)

    /**
     * A rule on one product; with a null minQty the threshold comes from the condition's combined
     * quantity instead.
     */
    private fun item(id: Long, minQty: Int? = null) = RulesItemDomain(id, "", minQty)
    private fun and(vararg rules: AbstractRule) = SalesConditionDomain("AND", null, rules.toList())
    /**
     * combinedQty is the total number of units the OR's products must reach together, as the
     * combined and bonus cases use it.
     */
    private fun or(vararg rules: AbstractRule, combinedQty: Int? = null) = SalesConditionDomain("OR", combinedQty, rules.toList())

    /**
     * Every promotion is active from 2025-01-01 to 2099-12-31, with no warehouse, channel,
     * category or customer exclusion, so only the rule, discount, tiers, bonus, limit and quota
     * differ between cases.
     */
    private fun promotion(
        id: Long, type: String, condition: SalesConditionDomain, discount: Double = 0.0, limit: Int? = null,
        tiers: List<DiscountTier> = emptyList(), bonus: Int? = null, quotaWithinMonth: Int? = null
    ) = ProductPromotionDomain(
        id = id, discountAmountLimit = limit, endDate = "2099-12-31", name = "Promo $id", active = true,
        description = "", discount = discount, startDate = "2025-01-01", salesCondition = condition,
        warehouses = emptyList(), channels = emptyList(), categories = emptyList(), quotaWithinMonth = quotaWithinMonth,
        bonusProductQty = bonus, excludedCustomers = emptyList(), discountTiers = tiers, type = type, createdAt = ""
    )

    private val noLocalHistory = LocalPromotionHistoryDomain(emptyList(), emptyList())

    /**
     * The order number is always "SO-1"; tax is a rate, 0.11 for 11%, and defaults to none.
     */
    private fun calculate(
        promotions: List<ProductPromotionDomain>, products: List<ProductDomain>, tax: Double = 0.0,
        histories: List<PromotionHistoryDomain> = emptyList(), local: LocalPromotionHistoryDomain = noLocalHistory
    ) = NewPricePromotionUtils.getItemOrderWithPromotionList(promotions, products, "SO-1", histories, local, tax)

    /**
     * single fails the test when no line, or more than one line, carries the name.
     */
    private fun List<ItemOrderDomain>.line(name: String) = single { it.product.name == name }
    /**
     * Discounts are truncated toward zero before comparing, so each expected value is the whole
     * part of what the code stores.
     */
    private fun List<ItemOrderDomain>.discounts() = associate { it.product.name to it.discountAmount.toLong() }
    /**
     * Names of the lines with at least one promotion applied, in the order the lines come back.
     */
    private fun List<ItemOrderDomain>.promoted() = filter { it.promotionsApplied.isNotEmpty() }.map { it.product.name }

    @Test
    fun aSimpleDiscountCountsOnlyItsRuleProductsAndTaxIsTakenOnTheNetPrice() {
        val diskon = { promotion(1, "SIMPLE_DISCOUNT", and(item(1, minQty = 12)), discount = 0.05) }
        // 2 PAK of 6 = 12 units of Teh Botol (48.000) and 10 Air Mineral (30.000), not in the promotion
        val lines = calculate(listOf(diskon()), listOf(teh(pak = 2), air(10)), tax = 0.11)
        // The lines do not keep the order in which the products were passed: Air Mineral comes
        // before Teh Botol.
        assertEquals(listOf("Air Mineral 600ml", "Teh Botol 350ml"), lines.map { it.product.name })
        // 5% of 12 × 4.000 = 48.000 is 2.400, while Air Mineral is outside the rule and keeps its
        // full price.
        assertEquals(mapOf("Teh Botol 350ml" to 2400L, "Air Mineral 600ml" to 0L), lines.discounts())
        with(lines.line("Teh Botol 350ml").promotionsApplied.single()) {
            // On the applied entry, promotionsApplied holds the promotion's id, 1 here.
            assertEquals(1L, promotionsApplied)
            assertEquals(48000.0, salesAmountBeforeDiscount, 0.0)
            assertEquals(2400L, discountAmount.toLong())
        }
        // 11% of 45.600 and of 30.000
        assertEquals(listOf(3300L, 5016L), lines.map { it.taxAmount.toLong() })

        // 11 units stay under the minimum: every line at full price
        assertEquals(emptyList<String>(), calculate(listOf(diskon()), listOf(teh(base = 11), air(10))).promoted())
    }

    @Test
    fun theRuleConditionsDecideWhetherAPromotionApplies() {
        val diskon = { c: SalesConditionDomain -> promotion(1, "SIMPLE_DISCOUNT", c, discount = 0.1) }
        // AND: every rule's minimum
        val both = { and(item(1, 12), item(2, 10)) }
        // AND: Teh Botol meets its 12, but Air Mineral's 5 is under 10, so nothing is promoted.
        assertEquals(emptyList<String>(), calculate(listOf(diskon(both())), listOf(teh(12), air(5))).promoted())
        assertEquals(listOf("Air Mineral 600ml", "Teh Botol 350ml"), calculate(listOf(diskon(both())), listOf(teh(12), air(10))).promoted())
        // AND with a product not ordered at all
        assertEquals(emptyList<String>(), calculate(listOf(diskon(both())), listOf(teh(12))).promoted())
        // OR: one rule's minimum is enough, and every ordered rule product is discounted
        val either = { or(item(1, 12), item(2, 10)) }
        // Teh Botol's 12 meets its minimum, and Air Mineral is discounted too even though it is
        // under 10: 10% of 48.000 is 4.800, and 10% of 5 × 3.000 is 1.500.
        assertEquals(mapOf("Teh Botol 350ml" to 4800L, "Air Mineral 600ml" to 1500L),
            calculate(listOf(diskon(either())), listOf(teh(12), air(5))).discounts())
        assertEquals(emptyList<String>(), calculate(listOf(diskon(either())), listOf(teh(11), air(9))).promoted())
        // OR with a combined quantity: the rule products' units together
        val combined = { or(item(1), item(2), combinedQty = 20) }
        // 12 + 7 = 19 units is one short of 20; at the next line, 12 + 8 = 20 reaches it.
        assertEquals(emptyList<String>(), calculate(listOf(diskon(combined())), listOf(teh(12), air(7))).promoted())
        assertEquals(2, calculate(listOf(diskon(combined())), listOf(teh(12), air(8))).promoted().size)
        // a product group counts the units of all its ordered products
        val group = { and(RulesItemGroupDomain(1, "Minuman", 20)) }
        // Group 1 adds Teh Botol and Air Mineral, 12 + 8 = 20; Keripik, in group 2, neither counts
        // toward it nor is discounted, so two lines are promoted.
        assertEquals(2, calculate(listOf(diskon(group())), listOf(teh(12), air(8), keripik(5))).promoted().size)
        assertEquals(emptyList<String>(), calculate(listOf(diskon(group())), listOf(teh(12), air(7))).promoted())
        // nested: Keripik and (Teh Botol or Air Mineral)
        val nested = { and(item(3, 5), or(item(1, 12), item(2, 10))) }
        // Keripik meets 5 and Air Mineral meets 10, so the OR holds, and Teh Botol with only 1
        // unit is discounted as well, being one of the rule's products.
        assertEquals(listOf("Air Mineral 600ml", "Keripik Singkong 100g", "Teh Botol 350ml"),
            calculate(listOf(diskon(nested())), listOf(teh(1), air(10), keripik(5))).promoted())
        // Air Mineral at 9 fails the OR, so the whole AND fails despite Keripik's 5.
        assertEquals(emptyList<String>(), calculate(listOf(diskon(nested())), listOf(teh(1), air(9), keripik(5))).promoted())
    }

    @Test
    fun aTieredDiscountTakesTheHighestTierReached() {
        val tiered = {
            promotion(2, "TIERED_DISCOUNT", or(RulesItemGroupDomain(2, "Makanan Ringan", 5)),
                tiers = listOf(DiscountTier("tier-1", 100000, 0.02), DiscountTier("tier-2", 250000, 0.04)))
        }
        // 20 × 8.000 = 160.000: the first tier
        val first = calculate(listOf(tiered()), listOf(keripik(20))).single()
        // 2% of 160.000 is 3.200, since 160.000 passes tier-1's threshold of 100.000 but not
        // tier-2's.
        assertEquals(3200L, first.discountAmount.toLong())
        assertEquals("tier-1", first.promotionsApplied.single().tierApplied)
        // 40 × 8.000 = 320.000: the second
        val second = calculate(listOf(tiered()), listOf(keripik(40))).single()
        // 320.000 passes 250.000, so 4% gives 12.800 in place of 2%.
        assertEquals(12800L, second.discountAmount.toLong())
        assertEquals("tier-2", second.promotionsApplied.single().tierApplied)
        // 10 × 8.000 = 80.000 meets the rule but no tier
        assertEquals(emptyList<String>(), calculate(listOf(tiered()), listOf(keripik(10))).promoted())
    }

    @Test
    fun aBonusGoesToTheCheapestProductAfterTheBoughtQuantity() {
        // buy 10 of Teh Botol or Air Mineral, get 2 free
        val bonus = { promotion(3, "BONUS_PRODUCT", or(item(1), item(2), combinedQty = 10), bonus = 2) }
        // 8 + 4 = 12 units covers 10 bought plus 2 free; the 2 free units go to Air Mineral, the
        // cheaper product at 3.000, worth 6.000 in total, and Teh Botol keeps its full price.
        val lines = calculate(listOf(bonus()), listOf(teh(8), air(4)))
        assertEquals(mapOf("Teh Botol 350ml" to 0L, "Air Mineral 600ml" to 6000L), lines.discounts())
        assertEquals(2, lines.line("Air Mineral 600ml").promotionsApplied.single().bonusQty)
        // 11 units are not 10 bought plus 2 free
        assertEquals(emptyList<String>(), calculate(listOf(bonus()), listOf(teh(8), air(3))).promoted())
        // a second bonus finds the cheapest product given away whole and takes the next one
        val twice = calculate(listOf(bonus(), promotion(4, "BONUS_PRODUCT", or(item(1), item(2), combinedQty = 10), bonus = 2)),
            listOf(teh(20), air(2)))
        // With 20 Teh Botol and 2 Air Mineral, the first promotion takes both Air Mineral units
        // for 6.000; with none of those left, the second gives 2 Teh Botol at 4.000, which is
        // 8.000.
        assertEquals(mapOf("Teh Botol 350ml" to 8000L, "Air Mineral 600ml" to 6000L), twice.discounts())
    }

    @Test
    fun promotionsStackOnTheNetPriceAndAreCappedByTheirLimit() {
        // the higher id first: 10% of 48.000, then 5% of the 43.200 left
        val lines = calculate(
            listOf(promotion(1, "SIMPLE_DISCOUNT", and(item(1, 12)), discount = 0.05),
                promotion(2, "SIMPLE_DISCOUNT", and(item(1, 12)), discount = 0.1)),
            listOf(teh(12))
        )
        val teh = lines.single()
        // 4.800 + 2.160 = 6.960; the next line expects the entries in the order they were applied,
        // id 2 then id 1.
        assertEquals(6960L, teh.discountAmount.toLong())
        assertEquals(listOf(2L to 4800L, 1L to 2160L), teh.promotionsApplied.map { it.promotionsApplied to it.discountAmount.toLong() })

        // 10% of 48.000 and of 30.000 is 7.800, capped at 5.000 in proportion
        val capped = calculate(listOf(promotion(4, "SIMPLE_DISCOUNT", or(item(1, 1), item(2, 1)), discount = 0.1, limit = 5000)),
            listOf(teh(12), air(10)))
        // The 5.000 cap is split by sales: 5.000 × 48.000 / 78.000 ≈ 3.076,9 and 5.000 × 30.000 /
        // 78.000 ≈ 1.923,1; they read as 3.077 and 1.923, which add back up to 5.000.
        assertEquals(mapOf("Teh Botol 350ml" to 3077L, "Air Mineral 600ml" to 1923L), capped.discounts())
    }

    @Test
    fun theQuotaCountsStoredAndLocalUseWithinThePeriod() {
        // At most 4 uses of this promotion within a month.
        val diskon = { promotion(1, "SIMPLE_DISCOUNT", and(item(1, 12)), discount = 0.05, quotaWithinMonth = 4) }
        // Now in the system zone; this month's, last month's and last year's dates are all
        // formatted from it as yyyy-MM-dd.
        val now = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
        val thisMonth = now.toString("yyyy-MM-dd")
        val lastMonth = now.minusMonths(1).toString("yyyy-MM-dd")
        // One stored history entry: promotion 1 used n times on the given day.
        val used = { n: Int, day: String -> listOf(PromotionHistoryDomain(1, n, day)) }
        // 4 uses this month exhaust the quota, and 3 leave one use; in the case after these, a
        // single local use on this device brings the count back to 4.
        assertEquals(emptyList<String>(), calculate(listOf(diskon()), listOf(teh(12)), histories = used(4, thisMonth)).promoted())
        assertEquals(1, calculate(listOf(diskon()), listOf(teh(12)), histories = used(3, thisMonth)).promoted().size)
        // orders on this device count too
        assertEquals(emptyList<String>(), calculate(listOf(diskon()), listOf(teh(12)), histories = used(3, thisMonth),
            local = LocalPromotionHistoryDomain(used(1, thisMonth), emptyList())).promoted())
        // last month's use no longer counts, nor this month's a year ago
        assertEquals(1, calculate(listOf(diskon()), listOf(teh(12)), histories = used(4, lastMonth)).promoted().size)
        // The same month number a year earlier falls outside the period, so the year counts as
        // well as the month.
        assertEquals(1, calculate(listOf(diskon()), listOf(teh(12)), histories = used(4, now.minusYears(1).toString("yyyy-MM-dd"))).promoted().size)
    }

    @Test
    fun roundingDriftIsPutOnOneLine() {
        // 5% of three lines of 10 rounds to 0 each, 5% of their 30 to 2: the first rule product takes it
        val cheap = { id: Long, name: String -> product(id, name, 10, base = 1) }
        val lines = calculate(listOf(promotion(5, "SIMPLE_DISCOUNT", or(item(1, 1), item(2, 1), item(3, 1)), discount = 0.05)),
            listOf(cheap(1, "A"), cheap(2, "B"), cheap(3, "C")))
        // 5% of 10 is 0,5, which rounds to 0 on each line, while 5% of 30 is 1,5, rounded to 2;
        // that difference of 2 goes on A, the first rule product.
        assertEquals(mapOf("A" to 2L, "B" to 0L, "C" to 0L), lines.discounts())
        // 11% of 1.005 is 111 per line, of 2.010 is 221: the first line gives one back
        val taxed = calculate(emptyList(), listOf(product(1, "A", 1005, base = 1), product(2, "B", 1005, base = 1)), tax = 0.11)
        // With no promotions, only tax is rounded: 11% of 1.005 is 110,55, giving 111 per line and
        // 222 together, against 221 for 11% of 2.010, so A takes one less and the lines read 110
        // and 111.
        assertEquals(listOf(110L, 111L), taxed.map { it.taxAmount.toLong() })
        // 11% of 150 is 16,5 exactly: half to even
        assertEquals(16L, calculate(emptyList(), listOf(product(1, "A", 150, base = 1)), tax = 0.11).single().taxAmount.toLong())
    }

    @Test
    fun theOlderCalculationAppliesTheSameRules() {
        // The same inputs go through the older calculation, with tax fixed at 11%.
        val old = { promotions: List<ProductPromotionDomain>, products: List<ProductDomain> ->
            PricePromotionUtils.getItemOrderWithPromotionList(promotions, products, "SO-1", emptyList(), noLocalHistory, 0.11)
        }
        val simple = old(listOf(promotion(1, "SIMPLE_DISCOUNT", and(item(1, 12)), discount = 0.05)), listOf(teh(pak = 2), air(10)))
        // The same expectations as in the simple, tiered and bonus cases above.
        assertEquals(mapOf("Teh Botol 350ml" to 2400L, "Air Mineral 600ml" to 0L), simple.discounts())
        assertEquals(listOf(3300L, 5016L), simple.map { it.taxAmount.toLong() })
        val tiered = old(listOf(promotion(2, "TIERED_DISCOUNT", or(RulesItemGroupDomain(2, "Makanan Ringan", 5)),
            tiers = listOf(DiscountTier("tier-1", 100000, 0.02), DiscountTier("tier-2", 250000, 0.04)))), listOf(keripik(40))).single()
        assertEquals(12800L to "tier-2", tiered.discountAmount.toLong() to tiered.promotionsApplied.single().tierApplied)
        val bonus = old(listOf(promotion(3, "BONUS_PRODUCT", or(item(1), item(2), combinedQty = 10), bonus = 2)), listOf(teh(8), air(4)))
        assertEquals(mapOf("Teh Botol 350ml" to 0L, "Air Mineral 600ml" to 6000L), bonus.discounts())
    }
}
