/*
 * Binds a discounted product row: it shows the ordered quantity, shows the pre-discount amount
 * struck through as the old price, and shows that amount minus the discount as the new price
 * before the base bind fills the shared fields.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.product

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.databinding.ItemSalesOrderPromotionProductBinding
import com.torritia.mbi.ui.visit.addOrder.ProductWithPromotionApplied
import java.math.BigDecimal

class SOProductDiscountViewHolder(
    binding: ItemSalesOrderPromotionProductBinding
) : SOProductViewHolder(binding) {

    override fun bind(data: ProductWithPromotionApplied, position: Int) {
        binding.tvProductQty.text =
            "x${ProductCalculationUtils.calculateProductQty(data.product)}"

        val priceText = getPriceText(data.promotionApplied.salesAmountBeforeDiscount)
        binding.tvOldPrice.text =
            SpannableString(priceText).apply {
                setSpan(StrikethroughSpan(), 0, priceText.length, 0)
            }

        // BigDecimal subtracts the discount from the pre-discount amount, and the result is turned
        // back into a Double for getPriceText; e.g. 10000.0 minus 2500 shows as 7500.
        val newPrice = BigDecimal(data.promotionApplied.salesAmountBeforeDiscount)
            .minus(data.promotionApplied.discountAmount)
            .toDouble()

        binding.tvNewPrice.text = getPriceText(newPrice)
        super.bind(data, position)
    }
}
