/*
 * Renders one discount promotion row. bind shows the name, the discount percentage and the old and
 * new amounts, with the old amount struck through, and attaches the nested product list. It then
 * applies the product toggle, the edit state and the applied state in that order, so the applied
 * state has the final say on visibility. When canEdit is true, tapping the checkmark area flips
 * isApplied on the bound item and reports it through the optional callback.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemSalesOrderPromotionBinding
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.visit.addOrder.PromotionWithProduct
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.SOPromotionCallback
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.SalesOrderProductAdapter

class DiscountViewHolder(
    private val binding: ItemSalesOrderPromotionBinding,
    private val canEdit: Boolean,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val onClickListener: SOPromotionCallback?,
) : SOPromotionViewHolder(binding.root) {

    /**
     * One adapter per holder, built for the discount view type and refilled with the current
     * promotion's products on each bind.
     */
    private val soProductAdapter = SalesOrderProductAdapter(SalesOrderProductAdapter.VIEW_TYPE_DISCOUNT)

    @SuppressLint("SetTextI18n")
    override fun bind(item: PromotionWithProduct) {
        with(binding) {
            ivCheckmark.visibility = if (canEdit) View.GONE else View.VISIBLE

            tvPromotionName.text = item.promotion.name
            // For example, a discount of 10 is shown as "-10%".
            tvPromotionPercentage.text = "-${item.discount}%"
            val oldAmount = item.oldAmount.toString().toCurrency()
            val newAmount = item.newAmount.toString().toCurrency()

            // The span is built from the same formatted text as oldAmount, so the range 0 to
            // oldAmount.length strikes through the whole string.
            val oldAmountSpan = SpannableString(item.oldAmount.toString().toCurrency())
            oldAmountSpan.setSpan(StrikethroughSpan(), 0, oldAmount.length, 0)
            tvOldAmount.text = oldAmountSpan
            tvNewAmount.text = newAmount

            rvProduct.layoutManager = LinearLayoutManager(rvProduct.context)
            // Nested lists that share the pool passed in by the creator can reuse product rows
            // across parent rows.
            rvProduct.setRecycledViewPool(viewPool)
            rvProduct.adapter = soProductAdapter
            soProductAdapter.setItems(item.products)

            setProductState()
            setEditState()
            // Called after the list and toggle are set up so that a promotion that is not applied
            // ends up collapsed, with its amounts hidden, whatever state a recycled row carried.
            setPromotionState(item)
            touchAreaCheckmark.setOnClickListener {
                if (canEdit) {
                    // The flag is changed on the shared item object itself; this row only updates
                    // its visuals on a later bind.
                    item.isApplied = !item.isApplied
                    onClickListener?.onClick(item)
                }
            }
        }
    }

    override fun setProductState() {
        with(binding) {
            llSeeProduct.setOnClickListener {
                // Collapsed and expanded are read straight from the list's visibility, so repeated
                // taps alternate between showProduct and hideProduct.
                if (rvProduct.isGone) {
                    showProduct()
                } else {
                    hideProduct()
                }
            }
        }
    }

    override fun showProduct() {
        with(binding) {
            // Animates over 200 ms to an absolute 180 degrees; hideProduct's 360 looks the same as
            // the starting angle.
            ivSeeProduct.animate().rotation(180f).duration = 200
            tvSeeProduct.text = root.context?.getText(R.string.hide_product)
            rvProduct.visibility = View.VISIBLE
        }
    }

    override fun hideProduct() {
        with(binding) {
            ivSeeProduct.animate().rotation(360f).duration = 200
            tvSeeProduct.text = root.context?.getText(R.string.see_product)
            rvProduct.visibility = View.GONE
        }
    }

    override fun setEditState() {
        with(binding) {
            if (canEdit) ivCheckmark.visibility = View.VISIBLE else ivCheckmark.visibility = View.GONE
        }
    }

    override fun setPromotionState(item: PromotionWithProduct) {
        with(binding) {
            // Applied rows show the percentage, both amounts and the see-product controls at full
            // checkmark opacity. Rows that are not applied dim the checkmark to 0.4, collapse the
            // list and hide all of these.
            val stateVisibility = if (item.isApplied) {
                ivCheckmark.alpha = 1f
                View.VISIBLE
            } else {
                ivCheckmark.alpha = 0.4f
                hideProduct()
                View.GONE
            }

            tvPromotionPercentage.visibility = stateVisibility
            tvOldAmount.visibility = stateVisibility
            tvNewAmount.visibility = stateVisibility
            ivPromotionInformation.visibility = stateVisibility
            ivSeeProduct.visibility = stateVisibility
            tvSeeProduct.visibility = stateVisibility
            llSeeProduct.visibility = stateVisibility
        }
    }
}
