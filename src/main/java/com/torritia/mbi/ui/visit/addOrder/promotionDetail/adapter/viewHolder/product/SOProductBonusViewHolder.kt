/*
 * Binds a bonus product row: it shows the bonus quantity, shows the promotion's discount amount
 * struck through as the old price and zero as the new price, then calls the base bind for the row
 * colour, code, distributor and name.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.product

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import com.torritia.mbi.databinding.ItemSalesOrderPromotionProductBinding
import com.torritia.mbi.ui.visit.addOrder.ProductWithPromotionApplied

class SOProductBonusViewHolder(
    binding: ItemSalesOrderPromotionProductBinding
) : SOProductViewHolder(binding) {

    override fun bind(data: ProductWithPromotionApplied, position: Int) {
        binding.tvProductQty.text = "x${data.promotionApplied.bonusQty}"
        val priceText = getPriceText(data.promotionApplied.discountAmount.toDouble())
        binding.tvOldPrice.text = SpannableString(priceText).apply {
            setSpan(StrikethroughSpan(), 0, priceText.length, 0)
        }
        binding.tvNewPrice.text = getPriceText(0.0)
        // Runs last, but the base bind sets only fields that are not set above, so the order does
        // not change what is shown.
        super.bind(data, position)
    }
}
