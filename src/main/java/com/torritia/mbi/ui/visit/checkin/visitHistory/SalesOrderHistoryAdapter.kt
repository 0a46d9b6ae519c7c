/*
 * Shows sales order history entries in a RecyclerView. setSalesOrderList replaces the whole
 * backing list and redraws every row. onBindViewHolder hands each entry to ViewHolder.bind, which
 * writes a currency amount and an Indonesian-format date with an optional employee name. It also
 * wires the row click so the entry reaches whichever OnItemClickListener is registered when the
 * tap happens.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ItemSalesOrderHistoryBinding
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.extension.toCurrency
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class SalesOrderHistoryAdapter: RecyclerView.Adapter<SalesOrderHistoryAdapter.ViewHolder>() {
    /**
     * Owned by the adapter and changed only through setSalesOrderList, so position indexes stay in
     * step with getItemCount.
     */
    private val listSalesOrderHistory = ArrayList<SalesOrderHistoryDomain>()
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list do not
     * reach the adapter until this is called again.
     */
    fun setSalesOrderList(list: List<SalesOrderHistoryDomain>) {
        listSalesOrderHistory.clear()
        listSalesOrderHistory.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSalesOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SalesOrderHistoryAdapter.ViewHolder, position: Int) {
        val domain = listSalesOrderHistory[position]
        holder.bind(domain)
        // A fresh listener is set on each bind because holders are recycled. The lambda reads
        // onItemClickListener at tap time, so a listener registered after binding still works, and
        // with none set the tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onClick(domain)
        }
    }

    override fun getItemCount(): Int {
        return listSalesOrderHistory.size
    }

    inner class ViewHolder(private val binding: ItemSalesOrderHistoryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SalesOrderHistoryDomain) {
            val salesOrder = item.salesOrderWithItemsDomain.salesOrder
            // Falls back to the pre-tax amount when the after-tax amount is zero
            val soAmount = if (salesOrder != null && salesOrder.salesAmountAfterTax == 0L) {
                item.salesOrderWithItemsDomain.salesOrder?.salesAmount
            } else {
                item.salesOrderWithItemsDomain.salesOrder?.salesAmountAfterTax
            }
            // When salesOrder is null, soAmount is null and the total text ends up empty instead
            // of showing a number.
            val soAmountString = soAmount?.toString()?.toCurrency()
            binding.tvTotalSales.text = StringBuilder(soAmountString ?: "")

            // A null timestamp gives a null date string, so the line then shows only the employee
            // part, or nothing.
            val datetimeString = getDateString(item.salesOrderWithItemsDomain.salesOrder?.timestamp)
            val sourceInfo = StringBuilder().apply {
                append(datetimeString ?: "")
                if (!item.employeeName.isNullOrBlank()) {
                    append(" oleh ${item.employeeName}")
                }
            }
            binding.tvDate.text = sourceInfo
        }

        /**
         * The value from DateUtils.getDateTimeFromString is read as epoch milliseconds and shown
         * in the device's time zone, with Indonesian month names, for example "05 Januari 2024
         * 14:30".
         */
        private fun getDateString(timestamp: String?): String? {
            val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy HH:mm", Locale.forLanguageTag("in-ID"))
            return timestamp?.let {
                formatter.format(
                    Instant.ofEpochMilli(DateUtils.getDateTimeFromString(it))
                        .atZone(ZoneId.systemDefault())
                )
            }
        }
    }
}
