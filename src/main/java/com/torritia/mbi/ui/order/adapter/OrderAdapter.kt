/*
 * Shows orders as RecyclerView rows with the customer name, the order value and a formatted
 * timestamp. setOrderList replaces the held list and redraws every row. Each ViewHolder binds one
 * OrderHolder, chooses which amount to show and forwards taps to the listener given to
 * setOnClickListener.
 */
package com.torritia.mbi.ui.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ItemOrderDashboardBinding
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.order.OrderHolder
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class OrderAdapter : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    private var onItemClickListener: OnOrderClickListener? = null

    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not show until
     * setOrderList runs again.
     */
    private val listOrder = ArrayList<OrderHolder>()

    fun setOrderList(list: List<OrderHolder>) {
        listOrder.clear()
        listOrder.addAll(list)
        // The whole list is replaced, so every row is redrawn rather than diffed.
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClickListener: OnOrderClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ItemOrderDashboardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let {
            ViewHolder(it)
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listOrder[position])
    }

    override fun getItemCount(): Int = listOrder.size

    inner class ViewHolder(private val binding: ItemOrderDashboardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OrderHolder) {
            // This is true only when the after-tax amount is exactly zero; a missing sales order
            // compares as not equal and takes the after-tax branch.
            val usePostTax =  item.salesOrder.salesOrder?.salesAmountAfterTax == 0L
            // Falls back to the pre-tax amount when the after-tax amount is zero
            val salesAmount =  if (usePostTax) {
                item.salesOrder.salesOrder?.salesAmount
            } else {
                item.salesOrder.salesOrder?.salesAmountAfterTax
            }
            binding.apply {
                tvOrderCustomer.text = item.customer.name
                tvOrderValue.text = "${salesAmount.toString().toCurrency()}"
                // A null timestamp leaves the field empty.
                tvOrderTimestamp.text = getDateString(item.salesOrder.salesOrder?.timestamp) ?: ""
                // The listener is read at tap time, so one set after binding still applies, and
                // with none set a tap does nothing.
                itemView.setOnClickListener { onItemClickListener?.onClick(item) }
            }
        }

        private fun getDateString(timestamp: String?): String? {
            val dateTimeFormatterUi =
                DateTimeFormatter.ofPattern("dd MMMM yyyy HH:mm", Locale.forLanguageTag("in-ID"))
            // DateUtils turns the string into epoch milliseconds, which are shown in the device's
            // time zone as day, full Indonesian month name, year and 24-hour time.
            return timestamp?.let { dateTimeFormatterUi.format(Instant.ofEpochMilli(DateUtils.getDateTimeFromString(it)).atZone(ZoneId.systemDefault())) }
        }
    }
}
