/*
 * Defines the contract that both promotion row holders follow: bind fills the row, then the
 * toggle, edit and applied-state steps adjust what is visible.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.ui.visit.addOrder.PromotionWithProduct

abstract class SOPromotionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: PromotionWithProduct)
    abstract fun setProductState()
    abstract fun showProduct()
    abstract fun hideProduct()
    abstract fun setEditState()
    abstract fun setPromotionState(item: PromotionWithProduct)
}
