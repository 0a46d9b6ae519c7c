/*
 * Shows a visit's sales orders in a RecyclerView, one row per order with its number, total and a
 * change control. Lists assigned to listOrderItem are diffed on a background thread by
 * AsyncListDiffer, which then notifies this adapter. Rows are matched by order number and redrawn
 * when their hash codes differ. Each row's click goes to the listener registered through
 * setOnItemClickListener, which must be set before any row is tapped.
 */
package com.torritia.mbi.ui.visit.checkin.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.databinding.ItemSalesOrderHolderBinding
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.extension.toCurrency

class OrderListAdapter :
    RecyclerView.Adapter<OrderListAdapter.ViewHolder>() {
    /**
     * Lateinit, so a row click before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    private val diffCallback = object : DiffUtil.ItemCallback<SalesOrderWithItemsDomain>() {
        override fun areItemsTheSame(
            oldItem: SalesOrderWithItemsDomain,
            newItem: SalesOrderWithItemsDomain
        ): Boolean {
            // Two entries whose salesOrder is null both compare as the same item, since null
            // equals null.
            return oldItem.salesOrder?.orderNumber == newItem.salesOrder?.orderNumber
        }

        override fun areContentsTheSame(
            oldItem: SalesOrderWithItemsDomain,
            newItem: SalesOrderWithItemsDomain
        ): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Reads return the differ's last committed list, so a new assignment shows up here only after
     * the background diff finishes.
     */
    var listOrderItem: List<SalesOrderWithItemsDomain>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    inner class ViewHolder(val binding: ItemSalesOrderHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SalesOrderWithItemsDomain) {
            // Falls back to the pre-tax amount only when the after-tax amount is exactly 0. For
            // example, after-tax 0 and amount 15000 shows 15000, while a null salesOrder yields
            // null, which is then formatted from the text "null".
            val totalPrice =
                if (item.salesOrder?.salesAmountAfterTax == 0L) item.salesOrder?.salesAmount else item.salesOrder?.salesAmountAfterTax
            binding.apply {
                tvSalesOrderNumber.text = StringBuilder("No. Order "+item.salesOrder?.orderNumber)
                tvSalesOrderTotalPrice.text = StringBuilder(totalPrice.toString().toCurrency())

                root.setOnClickListener {
                    onItemClickListener.onClick(item)
                }

                // Orders that are uploaded or synchronized can no longer be changed
                tvChangeSalesOrder.visibility =
                    if (item.salesOrder!!.uploadStatus != "not_uploaded" || item.salesOrder!!.isSynchronize) View.GONE else View.VISIBLE

            }
        }
    }

    fun setOnItemClickListener(onClickListener: OnItemClickListener) {
        onItemClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSalesOrderHolderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listOrderItem[position])
    }

    override fun getItemCount(): Int {
        return listOrderItem.size
    }
}
