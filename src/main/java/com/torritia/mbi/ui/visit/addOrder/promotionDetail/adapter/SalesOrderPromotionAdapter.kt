/*
 * Shows a sales order's promotions in a RecyclerView as discount or bonus-product rows, chosen by
 * each promotion's type string. New lists go through an AsyncListDiffer that matches rows by
 * promotion id and compares their contents by hash code, so only changed rows update. The edit
 * flag, the click listener and a shared view pool are handed to each view holder when it is
 * created. For that reason, setCanEdit and setOnClickListener need to be called before the list is
 * first shown.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.databinding.ItemSalesOrderPromotionBinding
import com.torritia.mbi.databinding.ItemSalesOrderPromotionBonusProductBinding
import com.torritia.mbi.ui.visit.addOrder.PromotionWithProduct
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.BonusProductViewHolder
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.DiscountViewHolder
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder.SOPromotionViewHolder

class SalesOrderPromotionAdapter : RecyclerView.Adapter<SOPromotionViewHolder>() {
    private var onClickListener: SOPromotionCallback? = null
    private var isCanEdit = true

    /**
     * One pool is handed to every created holder, so the holders can share recycled views with one
     * another.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private val diffCallback = object : DiffUtil.ItemCallback<PromotionWithProduct>() {
        override fun areItemsTheSame(
            oldItem: PromotionWithProduct,
            newItem: PromotionWithProduct
        ): Boolean {
            // Rows count as the same promotion when their ids match, so an edited promotion
            // updates in place instead of being removed and inserted again.
            return oldItem.promotion.id == newItem.promotion.id
        }

        override fun areContentsTheSame(
            oldItem: PromotionWithProduct,
            newItem: PromotionWithProduct
        ): Boolean {
            // Equal hash codes are treated as unchanged content, so a row is rebound only when its
            // hash differs.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
    private val differ: AsyncListDiffer<PromotionWithProduct> = AsyncListDiffer(this, diffCallback)

    /**
     * Reading returns the differ's current list. Assigning starts a diff, and the differ may
     * replace the list only once that diff is dispatched, so a read straight after a set may still
     * return the old list.
     */
    var items: List<PromotionWithProduct>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    /**
     * The flag is read only in onCreateViewHolder, so holders that already exist keep the value
     * they were given.
     */
    fun setCanEdit(isReadMode: Boolean) {
        isCanEdit = isReadMode
    }

    fun setOnClickListener(onClickListener: SOPromotionCallback) {
        this.onClickListener = onClickListener
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact string BONUS_PRODUCT picks the bonus layout; any other value, including a
        // lowercase bonus_product, falls back to the discount row.
        return when (items[position].promotion.type) {
            "BONUS_PRODUCT" -> VIEW_TYPE_BONUS_PRODUCT
            else -> VIEW_TYPE_DISCOUNT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SOPromotionViewHolder {
        return when (viewType) {
            VIEW_TYPE_DISCOUNT -> DiscountViewHolder(
                ItemSalesOrderPromotionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                isCanEdit,
                viewPool,
                onClickListener
            )
            else -> BonusProductViewHolder(
                ItemSalesOrderPromotionBonusProductBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                isCanEdit,
                viewPool,
                onClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: SOPromotionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    companion object {
        const val VIEW_TYPE_DISCOUNT = 1
        const val VIEW_TYPE_BONUS_PRODUCT = 2
    }

}
