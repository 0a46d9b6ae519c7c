/*
 * Base holder for promotion product rows, used as is or through subclasses. Subclasses set
 * quantity and prices first and then call bind here, which sets the row background, product code,
 * distributor code and name. getPriceText gives every subclass the same rounding and currency
 * format for their prices.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.product

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemSalesOrderPromotionProductBinding
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.visit.addOrder.ProductWithPromotionApplied
import kotlin.math.roundToInt

open class SOProductViewHolder(
    protected val binding: ItemSalesOrderPromotionProductBinding
) : RecyclerView.ViewHolder(binding.root) {

    open fun bind(
        data: ProductWithPromotionApplied,
        position: Int,
    ) {
        binding.root.setBackgroundColor(getBackgroundColor(position))

        binding.tvProductId.text = data.product.productCode
        // The divider shows only when there is a distributor code to separate; a null code becomes
        // an empty text so a recycled row never keeps an old value.
        binding.idDivider.isVisible = !data.product.distributorCode.isNullOrBlank()
        binding.tvDistributorCode.text = data.product.distributorCode ?: ""
        binding.tvProductName.text = data.product.name
    }

    // Alternating row colours
    private fun getBackgroundColor(position: Int): Int {
        // Position 0 gives (0+1)%2 = 1 and so light gray, position 1 gives white, and rows keep
        // alternating from there.
        return if ((position + 1) % 2 != 0) {
            ContextCompat.getColor(binding.root.context, R.color.light_gray)
        } else {
            ContextCompat.getColor(binding.root.context, android.R.color.white)
        }
    }

    protected fun getPriceText(amount: Double): String {
        // Rounds to whole units before formatting, e.g. 1234.5 becomes "1235" and 1234.4 becomes
        // "1234", and then formats that string with toCurrency.
        return amount.roundToInt().toString().toCurrency()
    }
}
