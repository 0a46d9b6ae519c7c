/*
 * Shows visits for the map screen in a RecyclerView, filling each row with a visit label, customer
 * details, distance, photo, status colors and check-in result. The list lives in an
 * AsyncListDiffer, so assigning listVisit diffs it against the current list and then notifies this
 * adapter of item changes. onBindViewHolder takes a Visit from that list and hands it to the inner
 * holder's bind, which sets the text fields and then calls the image, status-color and check-in
 * helpers in that order. setToken should come before rows with backend images are bound, and
 * setOnClickListener before any row is tapped.
 */
package com.torritia.mbi.ui.visit.callplan.visitMap

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.StatusUtils
import com.torritia.mbi.data.utils.VisitTypeUtils
import com.torritia.mbi.databinding.ItemVisitMapBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.ui.visit.callplan.visit.VisitItemCallback
import dagger.hilt.android.EntryPointAccessors

/**
 * The context is used only in init to reach the Hilt entry point, and lastUpdate becomes the Glide
 * signature for backend images.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class VisitAdapterMap(context: Context, private val lastUpdate: String) :
    RecyclerView.Adapter<VisitAdapterMap.VisitViewHolderMap>() {

    /**
     * Being lateinit, a tap on a row before setOnClickListener is called throws an exception.
     */
    private lateinit var onClickListener: VisitItemCallback
    /**
     * Read on every bind, so rows bound before setToken load backend images without the token.
     */
    private var token: String? = null

    /**
     * Rows are matched by visitId, and a matched row is rebound only when the old and new Visit
     * hash codes differ.
     */
    @SuppressLint("DiffUtilEquals")
    private val diffCallback = object : DiffUtil.ItemCallback<Visit>() {
        override fun areItemsTheSame(oldItem: Visit, newItem: Visit): Boolean {
            return oldItem.visitId == newItem.visitId
        }

        override fun areContentsTheSame(oldItem: Visit, newItem: Visit): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
    /**
     * Owns the current list, and submitList runs the diff before dispatching inserts, moves,
     * removals and changes to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffCallback)
    private var glide: RequestManager

    init {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            AdapterEntryPoint::class.java
        )
        // The RequestManager comes from the application-level Hilt entry point.
        glide = hiltEntryPoint.getGlideInstance()
    }

    /**
     * The getter reflects a submitted list only once the diff finishes, so reading right after
     * assignment can still return the previous list.
     */
    var listVisit: List<Visit>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    fun setToken(token: String) {
        this.token = token
    }

    fun setOnClickListener(onClickListener: VisitItemCallback) {
        this.onClickListener = onClickListener
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    inner class VisitViewHolderMap(private val binding: ItemVisitMapBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured at holder creation, before any bind can turn the text red, so recycled rows
         * with coordinates can return to the layout's own color.
         */
        private val defaultDistanceColor: ColorStateList = binding.tvCustomerDistanceValue.textColors

        fun bind(visit: Visit) {

            // With a sequence of 3 the label reads "<visit type> #3", and without a sequence only
            // the visit type text is shown.
            binding.tvCustomerSequence.text = if (visit.sequence != null) VisitTypeUtils.getUIStatus(
                visit.visitType
            ) + " #" + visit.sequence else VisitTypeUtils.getUIStatus(
                visit.visitType
            )
            binding.tvCustomerCode.text = visit.customer.customerCode
            binding.tvCustomerName.text = visit.customer.name
            binding.tvCustomerAddress.text = visit.customer.address

            // A distance of 2500 gives 2500 / 1000 = 2.5, truncated to "2 km", while 850.7 gives
            // "850 m". With coordinates but no distance the text is "0 km".
            if (visit.customer.latitude != null && visit.customer.longitude != null) {
                binding.tvCustomerDistanceValue.setTextColor(defaultDistanceColor)
                binding.tvCustomerDistanceValue.text = if (visit.customer.distance != null) {
                    if (visit.customer.distance!! >= 1000) "${visit.customer.distance?.div(1000)?.toInt()} km" else "${visit.customer.distance?.toInt()} m"
                } else {
                    "0 km"
                }
            } else {
                // No coordinates means no distance, so a fixed message is shown in a fixed red
                // that overrides the default color.
                binding.tvCustomerDistanceValue.text = binding.tvCustomerDistanceValue.resources.getText(R.string.visit_location_not_found)
                binding.tvCustomerDistanceValue.setTextColor(Color.parseColor("#F4364E"))
            }

            // The VISITED branch of setStatusColor may replace this text, so it must run after
            // this line.
            binding.tvCustomerStatus.text = StatusUtils.getStatus(visit.status)

            getImage(visit, binding)
            setStatusColor(visit, binding)
            setCheckInStatus(visit)
        }

        private fun getImage(visit: Visit, binding: ItemVisitMapBinding) {
            val list = visit.customer.images.isNotEmpty()
            if (list) {
                val singleUri: ImageDomain = visit.customer.images[0]
                // Only URIs containing "api" get BASE_URL prefixed and the token header. The
                // lastUpdate signature changes the cache key whenever lastUpdate changes.
                if (singleUri.uri.contains("api")) {
                    // Images served by the backend need the auth token and are cached per last update
                    val url: String = ImageUtils.BASE_URL + singleUri.uri
                    val glideUrl = GlideUrl(
                        url, LazyHeaders.Builder()
                            .addHeader("Authorization", token ?: "")
                            .build()
                    )
                    glide.load(glideUrl).centerCrop().signature(ObjectKey(lastUpdate)).into(binding.ivCustomer)
                } else {
                    // Other URIs are loaded as given, with no header and Glide's default cache
                    // key.
                    glide.load(singleUri.uri).centerCrop().into(binding.ivCustomer)
                }
            } else {
                // A load is still issued when there are no images, so the recycled ImageView's
                // previous request is replaced.
                glide.load("").centerCrop().into(binding.ivCustomer)
            }
        }

        @Suppress("SENSELESS_COMPARISON")
        private fun setStatusColor(visit: Visit, binding: ItemVisitMapBinding) {
            // Only these three status values change the text color and tint, and any other value
            // leaves what the recycled view last showed.
            when (visit.status) {
                "UNVISITED" -> {
                    binding.tvCustomerStatus.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context, R.color.text_black
                        )
                    )
                    binding.ivHolderStatus.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.root.context, R.color.status_black
                        )
                    )
                }
                "VISITED" -> {
                    // A visited customer with no sales orders shows red, and one with at least one
                    // order shows green. Both cases replace the status text set in bind.
                    if (visit.salesOrderDomain.isEmpty()) {
                        binding.tvCustomerStatus.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context, R.color.red_snackbar
                            )
                        )
                        binding.tvCustomerStatus.text = "Dikunjungi: Tidak Ada Penjualan"
                        binding.ivHolderStatus.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context, R.color.status_red
                            )
                        )
                    } else {
                        binding.tvCustomerStatus.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context, R.color.text_green
                            )
                        )
                        binding.tvCustomerStatus.text = "Dikunjungi: Ada Penjualan"
                        binding.ivHolderStatus.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context, R.color.status_green
                            )
                        )
                    }
                }
                "CURRENT_VISITED" -> {
                    binding.tvCustomerStatus.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context, R.color.primary_blue
                        )
                    )
                    binding.ivHolderStatus.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.root.context, R.color.status_blue
                        )
                    )
                }
            }
        }

        private fun setCheckInStatus(visit: Visit) {
            // okCheckInRadius works as three states: true and false each show a marker with its
            // own text and icon, and null hides the marker.
            when (visit.okCheckInRadius) {
                true -> {
                    showCheckInStatus()
                    binding.tvCheckInStatus.text = "Lokasi check-in benar"
                    binding.ivCheckInStatus.setImageResource(
                        R.drawable.ic_upload_state_uploaded_small
                    )
                }
                false -> {
                    showCheckInStatus()
                    binding.tvCheckInStatus.text = "Lokasi check-in salah"
                    binding.ivCheckInStatus.setImageResource(
                        R.drawable.ic_upload_state_failed_small
                    )
                }
                else -> {
                    hideCheckInStatus()
                }
            }
        }

        private fun showCheckInStatus() {
            binding.ivCheckInStatus.visibility = View.VISIBLE
            binding.tvCheckInStatus.visibility = View.VISIBLE
        }

        private fun hideCheckInStatus() {
            // INVISIBLE keeps the marker's space, so row height stays the same whether or not the
            // marker is shown.
            binding.ivCheckInStatus.visibility = View.INVISIBLE
            binding.tvCheckInStatus.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolderMap {
        return VisitViewHolderMap(
            ItemVisitMapBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: VisitViewHolderMap, position: Int) {
        // Reads the differ's current list, whose size also drives getItemCount, so position is
        // always in range for it.
        val visit = listVisit[position]
        holder.bind(visit)
        // The listener is set again on every bind and captures this visit, so a recycled row
        // reports the visit it currently shows.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(visit)
        }
    }

    override fun getItemCount(): Int = listVisit.size
}
