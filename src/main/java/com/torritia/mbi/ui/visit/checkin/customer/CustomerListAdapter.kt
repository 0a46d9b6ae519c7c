/*
 * Shows customer details as title and value rows in a RecyclerView. setCustomerDetail replaces the
 * whole dataset each time it is called.
 */
package com.torritia.mbi.ui.visit.checkin.customer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torritia.mbi.databinding.ItemDetailCustomerBinding
import com.torritia.mbi.ui.visit.model.CustomerDetailItem

class CustomerListAdapter : RecyclerView.Adapter<CustomerListAdapter.ViewHolder>() {
    private val customerDetail = ArrayList<CustomerDetailItem>()

    fun setCustomerDetail(detail: List<CustomerDetailItem>){
        // Clearing first means a call with an empty list leaves no rows, and notifyDataSetChanged
        // rebinds everything without item animations.
        customerDetail.clear()
        customerDetail.addAll(detail)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemDetailCustomerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(detail: CustomerDetailItem) {
            binding.tvItemTitle.text = detail.title
            binding.tvItemValue.text = detail.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDetailCustomerBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position comes from RecyclerView and stays below getItemCount, so the index is in
        // range.
        return holder.bind(customerDetail[position])
    }

    override fun getItemCount(): Int = customerDetail.size
}
