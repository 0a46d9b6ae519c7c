/*
 * Converts product quantities between a base unit and up to two larger units, and sums them for
 * promotions. Totals multiply each larger-unit count by its conversion, the number of base units
 * it holds, and add the base count. calculateUnitConversion and its ProductDomain variant go the
 * other way: through the two private helpers, they split a base count greedily into third, then
 * second, then base units. The remaining methods total quantities over a product group, over the
 * products a sales condition covers, and over applied promotion bonuses.
 */
package com.torritia.mbi.data.utils

import com.torritia.mbi.data.source.remote.response.ProductItem
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain

object ProductCalculationUtils {

    fun calculateTotalUnit(
      baseQty: Int,
      secondQty: Int,
      thirdQty: Int,
      productDomain: ProductDomain,
    ): Int {
        // Each larger unit counts only if both its unit and its conversion are set. For example,
        // base 3, second 2 at 12 and third 1 at 144 gives 3 + 24 + 144 = 171.
        var totalQty = baseQty
        productDomain.secondUnit?.let { _ ->
            productDomain.secondUnitConversion?.let {
                totalQty += (secondQty * it)
            }
        }

        productDomain.thirdUnit?.let { _ ->
            productDomain.thirdUnitConversion?.let {
                totalQty += (thirdQty * it)
            }
        }

        return totalQty
    }

    fun calculateUnitConversion(productItems: List<ProductItem>) : List<ProductItem>  {
        val newProductItem : MutableList<ProductItem> = mutableListOf()
        productItems.forEach { productItem ->
            val firstUnitQty = productItem.firstUnitQty
            // The third unit is split off first. For example, 171 with third 144 and second 12
            // gives 1 third unit and 27 left, then 27 splits into 2 second units and 3 base units.
            val (firstUnitConversion, thirdUnitQty) = calculateThirdUnitConversion(
                productItem.thirdUnitConversion, firstUnitQty
            )
            val (secondUnitConversion, secondUnitQty) = calculateSecondUnitConversion(
                productItem.secondUnitConversion, firstUnitConversion
            )
            // Built positionally, so the argument order must match ProductItem's constructor. The
            // local secondUnitConversion here is the base-unit remainder, not the conversion
            // field.
            newProductItem.add(
                ProductItem(
                    thirdUnitQty,
                    productItem.sellingPrice,
                    secondUnitQty,
                    productItem.productCode,
                    productItem.secondUnitConversion,
                    secondUnitConversion,
                    productItem.thirdUnitConversion,
                    productItem.discountAmount,
                    productItem.promotionApplied,
                    productItem.firstUnitName,
                    productItem.secondUnitName,
                    productItem.thirdUnitName,
                    productItem.product,
                    productItem.taxAmount
                )
            )
        }
        return newProductItem
    }

    fun calculateUnitConversionProductDomain(productDomains: List<ProductDomain>) : List<ProductDomain> {
        val newProductItem : MutableList<ProductDomain> = mutableListOf()
        productDomains.forEach { productItem ->
            val baseQty = productItem.baseQty
            val (secondUnitConversion, thirdUnitQty) = calculateThirdUnitConversion(
                productItem.thirdUnitConversion, baseQty
            )
            val (firstUnitConversion, secondUnitQty) = calculateSecondUnitConversion(
                productItem.secondUnitConversion, secondUnitConversion
            )
            // Here firstUnitConversion holds the final base remainder and goes in the base
            // quantity slot. The boolean argument is true when any of the three quantities is
            // above zero.
            newProductItem.add(
                ProductDomain(
                    productItem.productId,
                    productItem.productCode,
                    productItem.name,
                    productItem.sellingPrice,
                    productItem.baseUnit,
                    firstUnitConversion,
                    productItem.secondUnit,
                    secondUnitQty,
                    productItem.secondUnitConversion,
                    productItem.thirdUnit,
                    thirdUnitQty,
                    productItem.thirdUnitConversion,
                    productItem.tax,
                    firstUnitConversion > 0 || secondUnitQty > 0 || thirdUnitQty > 0,
                    productItem.itemOrderId,
                    productItem.isPromoted,
                    productItem.image,
                    productItem.stock,
                    categoryId = productItem.categoryId,
                    mustStock = productItem.mustStock,
                    distributorCode = productItem.distributorCode,
                    productGroupId = productItem.productGroupId
                )
            )
        }
        return newProductItem
    }

    // Returns (remaining qty, qty in the larger unit)
    private fun calculateThirdUnitConversion(thirdUnitConversion: Int?, baseQty: Int): Pair<Int, Int> {
        // Below one larger unit, or with no conversion, everything stays as remainder; for
        // example, 100 at 144 gives (100, 0). A zero conversion makes % throw ArithmeticException.
        return if (thirdUnitConversion != null && baseQty >= thirdUnitConversion) {
            Pair(baseQty % thirdUnitConversion, baseQty / thirdUnitConversion)
        } else Pair(baseQty, 0)
    }

    private fun calculateSecondUnitConversion(secondUnitConversion: Int?, qty: Int): Pair<Int, Int> {
        return if (secondUnitConversion != null && qty >= secondUnitConversion) {
            Pair(qty % secondUnitConversion, qty / secondUnitConversion)
        } else Pair(qty, 0)
    }

    /**
     * Unlike calculateTotalUnit, this counts second and third quantities whenever their conversion
     * is set, without checking the unit names. A null conversion adds 0.
     */
    fun calculateProductQty(productDomain: ProductDomain): Int {
        return (productDomain.baseQty + (productDomain.secondQty * (productDomain.secondUnitConversion ?: 0))
                + (productDomain.thirdQty * (productDomain.thirdUnitConversion ?: 0)))
    }

    fun calculateProductGroupQty(productsDomain: List<ProductDomain>): Int {
        var productGroupTotalQty = 0
        // Same sum as calculateProductQty for each product; an empty list gives 0.
        productsDomain.forEach { productDomain ->
            productGroupTotalQty += (productDomain.baseQty + (productDomain.secondQty * (productDomain.secondUnitConversion ?: 0))
                    + (productDomain.thirdQty * (productDomain.thirdUnitConversion ?: 0)))
        }
        return productGroupTotalQty
    }

    fun calculateTotalProductSoldQty(
        item: SalesConditionDomain,
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>
    ): Int {
        var totalSoldProduct = 0
        val productIds = item.getRuleProductIds(productGroupMap)
        // Ids with no entry in productMap add nothing. Each id the rule returns is counted every
        // time it appears.
        productIds.forEach { productId -> productMap[productId]?.let { totalSoldProduct += calculateProductQty(it) } }
        return totalSoldProduct
    }

    fun calculateProductBonusTotal(promotionsApplied: List<PromotionAppliedDomain>): Int {
        var productBonusQty = 0
        // Promotions with a null bonusQty are skipped; an empty list gives 0.
        promotionsApplied.forEach { promo -> promo.bonusQty?.let { productBonusQty += it } }
        return productBonusQty
    }
}
