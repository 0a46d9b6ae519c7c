/*
 * Lists recent visits with the customer's photo, the time since the visit ended and a status
 * label. Items go through an AsyncListDiffer: assigning listVisit diffs the new list against the
 * current one in the background and updates only the rows that changed. Reading listVisit returns
 * the differ's current list. Call setToken before rows are bound, because the token goes into
 * image request headers. Call setOnClickListener before any row is tapped, because the click
 * listener is lateinit.
 */
package com.torritia.mbi.ui.dashboard.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.VisitTypeUtils
import com.torritia.mbi.databinding.ItemRecentVisitBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.ui.visit.callplan.visit.VisitItemCallback
import dagger.hilt.android.EntryPointAccessors
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class RecentVisitAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecentVisitAdapter.ViewHolder>() {

    private var glide: RequestManager
    /**
     * This must be set through setOnClickListener before any row is tapped. Otherwise the click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onClickListener: VisitItemCallback
    /**
     * The token is sent as the Authorization header for server images. While it is null, the
     * header value is empty.
     */
    private var token: String? = null

    init {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java)
        glide = hiltEntryPoint.getGlideInstance()
    }

    private val diffCallback = object: DiffUtil.ItemCallback<Visit>() {
        override fun areItemsTheSame(oldItem: Visit, newItem: Visit): Boolean {
            // Rows are matched by visitId, so a visit whose details change keeps its row and is
            // rebound rather than removed and re-added.
            return oldItem.visitId == newItem.visitId
        }

        override fun areContentsTheSame(oldItem: Visit, newItem: Visit): Boolean {
            // Contents count as unchanged when the hash codes match, and unchanged rows are not
            // rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }

    }

    /**
     * This must be declared after diffCallback because property initializers run top to bottom, so
     * the callback has to exist before the differ is built.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    var listVisit: List<Visit>
        get() = differ.currentList
        set(value) {
            // submitList returns before the diff finishes, so listVisit can still return the old
            // list right after an assignment.
            differ.submitList(value)
        }

    fun setToken(token: String) {
        this.token = token
    }

    fun setOnClickListener(onClickListener: VisitItemCallback) {
        this.onClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecentVisitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listVisit[position]


        holder.bind(item)

        // The click reports the item captured at bind time, which is the visit currently shown in
        // this recycled view.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(item)
        }

    }


    override fun getItemCount(): Int = listVisit.size

    inner class ViewHolder(private val binding: ItemRecentVisitBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(visit: Visit) {

            binding.tvCustomerName.text = visit.customer.name

            getImage(visit, binding)

            binding.tvTime.text = getElapsedTime(visit)
            binding.tvHolderFeature.text = VisitTypeUtils.getUIStatus(visit.visitType)

        }

        private fun getImage(visit: Visit, binding: ItemRecentVisitBinding) {
            if (visit.customer.images.isNotEmpty()) {
                // Only the first image of the customer is used.
                visit.customer.images[0].apply {
                    // URIs containing "api" are treated as server paths: they are prefixed with
                    // ImageUtils.BASE_URL and requested with the token header. Any other URI is
                    // loaded as given.
                    if (this.uri.contains("api")) {
                        val url = ImageUtils.BASE_URL + uri
                        val glideUrl = GlideUrl(
                            url,
                            LazyHeaders.Builder()
                                .addHeader("Authorization", token ?: "")
                                .build()
                        )
                        glide.load(glideUrl)
                            .centerCrop()
                            .into(binding.ivCustomer)
                    } else {
                        glide.load(this.uri)
                            .centerCrop()
                            .into(binding.ivCustomer)
                    }
                }
            } else {
                // Customers with no images still get a load into ivCustomer, scaled with
                // centerInside instead of centerCrop.
                glide.load("")
                    .centerInside()
                    .into(binding.ivCustomer)
            }
        }

        private fun getElapsedTime(visit: Visit): String {
            // endVisitTime is parsed by DateUtils, and the result is subtracted from the current
            // epoch milliseconds. A visit with no end time gives a difference of 0, which is shown
            // as "0 menit".
            val endTime = visit.endVisitTime?.let { DateUtils.getDateTimeFromString(it) }
            val currentTime = ZonedDateTime.now().toInstant().toEpochMilli()

            val different = if (endTime != null) {
                currentTime - endTime
            } else 0L

            return context.resources.getString(R.string.recent_item_elapsed_time, getHour(different))

        }

        /**
         * Whole hours take priority. For example, 90 minutes (5,400,000 ms) gives hour 1 and the
         * text "1 jam", and the remaining 30 minutes are dropped.
         */
        private fun getHour(diff: Long): String {
            val hour = TimeUnit.MILLISECONDS.toHours(diff)

            return if (hour > 0) {
                return "$hour jam"
            } else {
                getMinute(diff)
            }
        }

        private fun getMinute(diff: Long): String {
            // This subtracts the minutes in whole hours, leaving only the minutes past the hour.
            // Since this is only reached when hour is 0, that is all the minutes: 45 minutes gives
            // "45 menit".
            val minute =
                TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff))
            return "$minute menit"
        }


    }
}
