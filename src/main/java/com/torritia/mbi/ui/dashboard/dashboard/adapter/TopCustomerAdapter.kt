/*
 * Shows the top customers as RecyclerView rows. setCustomerList replaces the adapter's own list
 * and redraws every row, then each ViewHolder fills an ItemDashboardBinding with a customer's name
 * and total amount.
 */
package com.torritia.mbi.ui.dashboard.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torritia.mbi.databinding.ItemDashboardBinding
import com.torritia.mbi.domain.model.TopCustomersItemDomain
import com.torritia.mbi.extension.toCurrency

class TopCustomerAdapter : RecyclerView.Adapter<TopCustomerAdapter.ViewHolder>() {
    private val listTopCustomer = ArrayList<TopCustomersItemDomain>()

    /**
     * Copies the items into listTopCustomer, so later changes to the caller's list are not seen.
     * An empty list leaves zero rows.
     */
    fun setCustomerList(list: List<TopCustomersItemDomain>) {
        listTopCustomer.clear()
        listTopCustomer.addAll(list)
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
        return holder.bind(listTopCustomer[position])
    }

    override fun getItemCount(): Int {
        return listTopCustomer.size
    }

    inner class ViewHolder(private val binding: ItemDashboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TopCustomersItemDomain) {
            with(binding) {
                tvName.text = item.name
                // A null totalAmount shows N/A. Otherwise its string form is passed through
                // toCurrency.
                tvValue.text = item.totalAmount?.let {
                    StringBuilder(item.totalAmount.toString().toCurrency())
                } ?: kotlin.run {
                    StringBuilder("N/A")
                }

            }
        }
    }
}
