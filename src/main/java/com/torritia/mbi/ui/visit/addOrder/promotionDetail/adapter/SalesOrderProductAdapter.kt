/*
 * Lists the products of one promotion in a RecyclerView, showing every row as either a discount or
 * a bonus row, chosen once by the constructor's type. Callers replace the whole list through
 * setItems, which then redraws all rows. Every row inflates the same binding layout, and the
 * chosen view holder fills it.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.databinding.ItemSalesOrderPromotionProductBinding
import com.torritia.mbi.ui.visit.addOrder.ProductWithPromotionApplied
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.product.SOProductBonusViewHolder
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.product.SOProductDiscountViewHolder
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.product.SOProductViewHolder

class SalesOrderProductAdapter(
    private val type: Int
) : RecyclerView.Adapter<SOProductViewHolder>() {
    private val items = mutableListOf<ProductWithPromotionApplied>()

    fun setItems(items: List<ProductWithPromotionApplied>) {
        // The list is cleared and then filled, so it holds its own copy of the entries, and later
        // changes to the caller's list do not show until setItems runs again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Every position returns the same type, so one adapter instance never mixes discount and bonus
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SOProductViewHolder {
        val binding = ItemSalesOrderPromotionProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Any type other than VIEW_TYPE_DISCOUNT gives the bonus holder, including
        // VIEW_TYPE_BONUS_PRODUCT and unknown values such as 0.
        return when (viewType) {
            VIEW_TYPE_DISCOUNT -> SOProductDiscountViewHolder(binding)
            else -> SOProductBonusViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: SOProductViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    companion object {
        const val VIEW_TYPE_DISCOUNT = 1
        const val VIEW_TYPE_BONUS_PRODUCT = 2
    }
}
