/*
 * Shows a list of visits, one row per visit with the customer's code, name and address. Each row
 * also gets a coloured status line and an icon, chosen from the visit status and whether the visit
 * has sales orders. setVisits replaces the whole list. Taps on rows not marked UNVISITED go to the
 * listener given to setOnClickListener.
 */
package com.torritia.mbi.ui.visit.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ItemHistoryBinding
import com.torritia.mbi.domain.model.Visit
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class HistoryAdapter: RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    private val visits = arrayListOf<Visit>()
    private var onClickListener: OnHistoryClickListener? = null

    /**
     * Copies the items into the adapter's own list, drops any earlier ones and redraws every row.
     */
    fun setVisits(items: List<Visit>) {
        visits.clear()
        visits.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: OnHistoryClickListener){
        this.onClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = visits[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return visits.size
    }

    inner class ViewHolder (private val binding: ItemHistoryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Visit) {
            binding.apply {
                tvCustomerCode.text = item.customer.customerCode
                tvCustomerName.text = item.customer.name
                tvCustomerAddress.text = item.customer.address
                setStatusColor(item, binding)
                root.setOnClickListener {
                    // Unvisited rows ignore taps, and a tap does nothing until a listener has been
                    // set.
                    if(item.status != "UNVISITED") onClickListener?.onClick(item)
                }
            }
        }

        /**
         * Only the UNVISITED and VISITED status strings set the colour, text and icon. For a
         * visited row, an empty sales order list picks the red no-sales style and a non-empty one
         * the green with-sales style.
         */
        private fun setStatusColor(visit: Visit, binding: ItemHistoryBinding) {
            if (visit.status == "UNVISITED") {
                binding.tvStatusAndTime.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_stock_empty))
                binding.tvStatusAndTime.text = StringBuilder("Tidak dikunjungi")
                binding.ivHistory.setImageResource(R.drawable.ic_history_unvisited)
            } else if (visit.status == "VISITED") {
                val elapsedTime = getElapsedTime(binding.root.context, visit)
                if (visit.salesOrderDomain.isEmpty()) {
                    binding.tvStatusAndTime.setTextColor(ContextCompat.getColor(binding.root.context, R.color.red_snackbar))
                    val builder = StringBuilder("Dikunjungi: Tidak Ada Penjualan")
                    // The elapsed part is added after a comma only when getElapsedTime returned
                    // text, so a null end time adds nothing.
                    if(elapsedTime.isNotBlank()) builder.append(", ${getElapsedTime(binding.root.context, visit)}")
                    binding.tvStatusAndTime.text = builder
                    binding.ivHistory.setImageResource(R.drawable.ic_history_visited_without_salesorder)
                }
                else {
                    binding.tvStatusAndTime.setTextColor(ContextCompat.getColor(binding.root.context, R.color.history_green))
                    val builder = StringBuilder("Dikunjungi: Ada Penjualan")
                    if(elapsedTime.isNotBlank()) builder.append(", ${getElapsedTime(binding.root.context, visit)}")
                    binding.tvStatusAndTime.text = builder
                    binding.ivHistory.setImageResource(R.drawable.ic_history_visited_with_salesorder)
                }
            }
        }

        /**
         * Returns empty text when there is no end time. Otherwise it takes now minus the parsed
         * end time. Under 24 hours, getHour's text fills the recent_item_elapsed_time string; at
         * 24 hours or more, the formatted end date is returned instead. A null parse counts as 0
         * ms, which shows as 1 menit.
         */
        private fun getElapsedTime(context: Context, visit: Visit): String {
            return if(visit.endVisitTime == null) ""
            else {
                val last = visit.endVisitTime?.let { DateUtils.getDateTimeFromString(it) }
                var hour = getHour(if(last != null) Instant.now().toEpochMilli() - last else 0)
                if (hour.isNotBlank()) context.resources.getString(R.string.recent_item_elapsed_time, hour)
                else {
                    hour = getDate(visit)
                    hour
                }
            }
        }

        /**
         * Only reached when endVisitTime is non-null, and prints it with full month names in the
         * in-ID locale.
         */
        private fun getDate(visit: Visit): String {
            val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy HH:mm", Locale.forLanguageTag("in-ID"))
            return formatter.format(DateUtils.getZonedDateFromDateTime(visit.endVisitTime!!))
        }

        /**
         * Counts whole hours only. For example, 90 minutes (5,400,000 ms) gives 1 jam, while 25
         * hours gives empty text so the caller shows the date.
         */
        private fun getHour(diff: Long): String {
            val diffHours = TimeUnit.MILLISECONDS.toHours(diff)
            if (diffHours >= 24) {
                return ""
            }
            return if (diffHours > 0) "$diffHours jam" else getMinute(diff)
        }

        /**
         * Takes the minutes left after whole hours, rounded down, and raises 0 to 1. For example,
         * 30 seconds gives 1 menit and 45 minutes gives 45 menit.
         */
        private fun getMinute(diff: Long): String {
            val diffMinute = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    diff
                )
            )
            return "${if (diffMinute == 0L) 1 else diffMinute} menit"
        }
    }

    fun interface OnHistoryClickListener {
        fun onClick(data: Visit)
    }
}
