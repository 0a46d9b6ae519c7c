/*
 * Lists existing customers for the call plan. A new list goes to an AsyncListDiffer, which
 * compares it with the current one and updates the changed rows of this adapter. Each row shows
 * code, name, an optional address, the distance in m or km, a label for the visit type, and the
 * time since the visit ended, taken from the clock at bind time. Taps go to the listener set with
 * setListener.
 */
package com.torritia.mbi.ui.visit.callplan.existingCustomer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ExistingCustomerItemBinding
import com.torritia.mbi.domain.model.Visit
import java.time.Instant
import java.util.concurrent.TimeUnit

class ExistingCustomerAdapter(
    private val context: Context
) : RecyclerView.Adapter<ExistingCustomerAdapter.ViewHolder>() {

    /**
     * Rows match by customerId. Contents count as equal when the hash codes of the whole items are
     * equal, and an item's hash code comes from both its visit and its customer.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<VisitExistingCustomer>() {
        override fun areItemsTheSame(
            oldItem: VisitExistingCustomer,
            newItem: VisitExistingCustomer
        ): Boolean {
            return oldItem.customer.customerId == newItem.customer.customerId
        }

        override fun areContentsTheSame(
            oldItem: VisitExistingCustomer,
            newItem: VisitExistingCustomer
        ): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * The differ calls back into this adapter, so it must be built after diffCallback.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * The getter returns the differ's current list, which can still be the old list until a
     * submitted diff has finished.
     */
    var visitExistingCustomers: List<VisitExistingCustomer>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    /**
     * Null until setListener is called; a tap before then does nothing.
     */
    private var iExistingCustomerAdapter: IExistingCustomerAdapter? = null

    fun setListener(listener: IExistingCustomerAdapter) {
        iExistingCustomerAdapter = listener
    }

    interface IExistingCustomerAdapter {
        fun onClick(visitExistingCustomer: VisitExistingCustomer)
    }

    inner class ViewHolder(private val binding: ExistingCustomerItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(item: VisitExistingCustomer) = with(binding) {
            customerCode.text = item.customer.customerCode
            customerName.text = item.customer.name
            customerAddress.text = item.customer.address

            if (item.customer.address.isNullOrBlank()) {
                customerAddress.visibility = View.GONE
            } else {
                customerAddress.visibility = View.VISIBLE
            }

            tvCustomerDistanceValue.apply {
                val distance = item.customer.distance

                if (distance != null) {
                    // Distances above 1000 are shown in km, e.g. 1500 gives "1.50 km", while
                    // exactly 1000 gives "1000.00 m". The format uses the device locale for the
                    // decimal mark.
                    text = if (distance > 1000) {
                        "%.2f".format(distance / 1000) + " km"
                    } else {
                        "%.2f".format(distance) + " m"
                    }

                    setTextColor(ColorStateList.valueOf(Color.parseColor("#828282")))
                } else {
                    // When distance is null, a fixed message is shown in a different text colour.
                    text = "Lokasi tidak terdeteksi"
                    setTextColor(ColorStateList.valueOf(Color.parseColor("#F4364E")))
                }
            }

            item.visit?.let {
                // EXTRA_CALL and SCHEDULED get fixed labels, and any other type is shown as its
                // raw text.
                if (it.visitType == "EXTRA_CALL") {
                    status.text = "Extra Call"
                } else if (it.visitType == "SCHEDULED") {
                    status.text = "Callplan"
                } else {
                    status.text = it.visitType
                }

                statusLayout.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE rather than GONE keeps the row layout stable whether or not there is a
                // visit.
                statusLayout.visibility = View.INVISIBLE
            }

            item.visit?.let {
                if (!it.endVisitTime.isNullOrBlank()) {
                    icAccessTime.visibility = View.VISIBLE
                    tvAccessTime.visibility = View.VISIBLE
                    tvAccessTime.text = "Terakhir dikunjungi ${getElapsedTime(it)}"
                } else {
                    icAccessTime.visibility = View.INVISIBLE
                    tvAccessTime.visibility = View.INVISIBLE
                }
            } ?: run {
                icAccessTime.visibility = View.INVISIBLE
                tvAccessTime.visibility = View.INVISIBLE
            }

            // The listener is read at tap time, so a listener set after binding still gets the
            // click.
            itemView.setOnClickListener {
                iExistingCustomerAdapter?.onClick(item)
            }
        }

        /**
         * If endVisitTime is null or the parse gives null, diff is 0 and the text reads "1 menit".
         */
        private fun getElapsedTime(item: Visit): String {
            val endVisitTime = item.endVisitTime?.let { DateUtils.getDateTimeFromString(it) }
            val now = Instant.now().toEpochMilli()
            val diff = endVisitTime?.let { now - it } ?: run { 0L }
            return context.resources.getString(
                R.string.recent_item_elapsed_time,
                getHour(diff)
            )
        }

        private fun getHour(diff: Long): String {
            // E.g. 90 minutes (5,400,000 ms) gives hour 1 and so "1 jam"; minutes are shown only
            // when no whole hour has passed.
            val hour = TimeUnit.MILLISECONDS.toHours(diff)
            return if (hour > 0) {
                "$hour jam"
            } else {
                getMinute(diff)
            }
        }

        private fun getMinute(diff: Long): String {
            // Total minutes minus the whole hours in minutes. Because this runs only when hour is
            // 0 or less, a positive diff gives total minutes, e.g. 59 min 59 s gives 59. Under one
            // minute gives 0, which is shown as "1 menit".
            val minute = (TimeUnit.MILLISECONDS.toMinutes(diff)
                    - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(diff)
            ))

            return if (minute == 0L) {
                "1 menit"
            } else {
                "$minute menit"
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = ExistingCustomerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from the differ's current list, which is the same list getItemCount counts.
        holder.bind(visitExistingCustomers[position])
    }

    override fun getItemCount(): Int = visitExistingCustomers.size
}
