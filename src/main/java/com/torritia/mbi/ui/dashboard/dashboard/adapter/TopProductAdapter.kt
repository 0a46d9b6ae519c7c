/*
 * Shows the top products as RecyclerView rows, in the same way as the customer list.
 * setProductList replaces the held list and redraws every row, then each ViewHolder writes a
 * product's name and amount.
 */
package com.torritia.mbi.ui.dashboard.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torritia.mbi.databinding.ItemDashboardBinding
import com.torritia.mbi.domain.model.TopProductsItemDomain

class TopProductAdapter : RecyclerView.Adapter<TopProductAdapter.ViewHolder>() {
    private val listTopProduct = ArrayList<TopProductsItemDomain>()

    /**
     * Clears the list before adding, so each call fully replaces the rows instead of appending to
     * them.
     */
    fun setProductList(list: List<TopProductsItemDomain>) {
        listTopProduct.clear()
        listTopProduct.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemDashboardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(listTopProduct[position])
    }

    override fun getItemCount(): Int {
        return listTopProduct.size
    }

    inner class ViewHolder(private val binding: ItemDashboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TopProductsItemDomain) {
            with(binding) {
                tvName.text = item.name
                // Joins quantity and unit name with one space, so quantity 12 and unit box show as
                // 12 box.
                tvValue.text = StringBuilder("${item.quantity} ${item.unitName}")
            }
        }
    }
}
