/*
 * Shows a list of Visit records in a RecyclerView, each row holding customer details, distance,
 * photo, visit status and check-in result. Lists assigned to listVisit go through an
 * AsyncListDiffer, which compares them with the current list off the main thread and then notifies
 * this adapter. Glide comes from the Hilt entry point at construction. Call setToken before rows
 * are bound, because image loading reads the token during binding, and call setOnClickListener
 * before any row can be clicked, because each click calls the listener.
 */
package com.torritia.mbi.ui.visit.callplan.visit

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
import com.torritia.mbi.databinding.ItemVisitBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.Visit
import dagger.hilt.android.EntryPointAccessors

class VisitAdapter(
    context: Context,
    private val lastUpdate: String,
) : RecyclerView.Adapter<VisitAdapter.VisitViewHolder>() {
    private val differ = AsyncListDiffer(this, diffCallback)
    private var glide: RequestManager

    /**
     * Read each time a row loads a server image, so a token set later only affects rows bound
     * after that.
     */
    private var token: String? = null
    /**
     * Must be set through setOnClickListener before any row is clicked, since reading an
     * uninitialized lateinit property throws.
     */
    private lateinit var onClickListener: VisitItemCallback

    /**
     * Assigning starts an asynchronous diff, so the getter can still return the previous list
     * until the differ has applied the new one.
     */
    var listVisit: List<Visit>
        get() = differ.currentList
        set(value) = differ.submitList(value)

    init {
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java)
        glide = hiltEntryPoint.getGlideInstance()
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun setOnClickListener(onClickListener: VisitItemCallback) {
        this.onClickListener = onClickListener
    }

    inner class VisitViewHolder(private val binding: ItemVisitBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets every view of the row again because the holder may be reused from another visit.
         * The status text is set before setStatusColor, because that method can replace it.
         */
        fun bind(visit: Visit) {
            binding.apply {
                // With sequence 3 the label is the visit type text followed by " #3". Without a
                // sequence, only the type text is shown.
                tvCustomerSequence.text = if (visit.sequence != null)
                    StringBuilder(VisitTypeUtils.getUIStatus(visit.visitType) + " #" + visit.sequence)
                else
                    VisitTypeUtils.getUIStatus(visit.visitType)
                tvCustomerCode.text = visit.customer.customerCode
                tvCustomerName.text = visit.customer.name
                tvCustomerAddress.text = visit.customer.address

                // Distance is shown only when the customer has both coordinates. Otherwise the
                // not-found text appears in a different fixed colour.
                if (visit.customer.latitude != null && visit.customer.longitude != null) {
                    tvCustomerDistanceValue.setTextColor(
                        Color.parseColor("#ff000000")
                    )
                    tvCustomerDistanceValue.text =
                        if (visit.customer.distance != null) {
                            // Values are truncated, not rounded: 2500 gives "2 km" and 850 gives
                            // "850 m". A customer with coordinates but no distance shows "0 km".
                            if (visit.customer.distance!! >= 1000) {
                                (visit.customer.distance!! / 1000).toInt().toString() + " km"
                            } else {
                                visit.customer.distance!!.toInt().toString() + " m"
                            }
                        } else {
                            "0 km"
                        }
                } else {
                    tvCustomerDistanceValue.text =
                        tvCustomerDistanceValue.resources.getText(R.string.visit_location_not_found)
                    tvCustomerDistanceValue.setTextColor(
                        Color.parseColor("#F4364E")
                    )
                }

                getImage(visit, this)
                tvCustomerStatus.text = StatusUtils.getStatus(visit.status)
                setStatusColor(visit, this)
                setCheckInStatus(visit)
            }
        }

        private fun getImage(visit: Visit, binding: ItemVisitBinding) {
            binding.apply {
                if (visit.customer.images.isNotEmpty()) {
                    // Only the first image of the customer is shown.
                    val image = visit.customer.images[0]
                    // URIs containing "api" are treated as server paths: they get the BASE_URL
                    // prefix and an Authorization header carrying the current token. Any other URI
                    // is loaded as given.
                    if (image.uri.contains("api")) {
                        val url = GlideUrl(
                            ImageUtils.BASE_URL + image.uri, LazyHeaders.Builder()
                                .addHeader("Authorization", token ?: "").build()
                        )

                        // The lastUpdate signature becomes part of Glide's cache key, so a changed
                        // lastUpdate forces a fresh load instead of reusing a cached image.
                        var display = glide.load(url)
                            .centerCrop()
                            .signature(ObjectKey(lastUpdate))

                        // Keep the currently shown image as placeholder while the new one loads
                        if (ivCustomer.drawable != null) {
                            // A new, mutated drawable from the constant state keeps the
                            // placeholder separate from the drawable Glide is about to replace.
                            // When there is no constant state, the placeholder is null.
                            val placeHolder = ivCustomer.drawable.constantState?.newDrawable()?.mutate()
                            display = display.placeholder(placeHolder)
                        }

                        display.into(ivCustomer)
                    } else {
                        glide.load(image.uri)
                            .centerCrop()
                            .into(ivCustomer)
                    }
                } else {
                    glide.load("")
                        .centerCrop()
                        .into(ivCustomer)
                }
            }
        }

        private fun setStatusColor(visit: Visit, binding: ItemVisitBinding) {
            binding.apply {
                // Status values other than these three change neither the text colour nor the
                // tint, so both keep whatever an earlier bind of this holder set.
                when (visit.status) {
                    "UNVISITED" -> {
                        tvCustomerStatus.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.text_black
                            )
                        )
                        ivHolderStatus.imageTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.status_black
                                )
                            )
                    }
                    "VISITED" -> {
                        // A visit with no sales orders gets red colours and its own status text in
                        // place of the one from StatusUtils. A visit with sales orders gets green
                        // colours and a different text.
                        if (visit.salesOrderDomain.isEmpty()) {
                            tvCustomerStatus.setTextColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.red_snackbar
                                )
                            )
                            tvCustomerStatus.text =
                                StringBuilder("Dikunjungi: Tidak Ada Penjualan")
                            ivHolderStatus.imageTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        root.context,
                                        R.color.status_red
                                    )
                                )
                        } else {
                            tvCustomerStatus.setTextColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.text_green
                                )
                            )
                            tvCustomerStatus.text =
                                StringBuilder("Dikunjungi: Ada Penjualan")
                            ivHolderStatus.imageTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        root.context,
                                        R.color.status_green
                                    )
                                )
                        }
                    }
                    "CURRENT_VISITED" -> {
                        tvCustomerStatus.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.primary_blue
                            )
                        )
                        ivHolderStatus.imageTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.status_blue
                                )
                            )
                    }
                }
            }
        }

        private fun setCheckInStatus(visit: Visit) {
            // true shows the success icon and text. false shows the failure icon and clears the
            // text, so a recycled row keeps no old message. null hides both views.
            when (visit.okCheckInRadius) {
                true -> {
                    showCheckInStatus()
                    binding.apply {
                        tvCheckInStatus.text = StringBuilder("Lokasi check-in benar")
                        ivCheckInStatus.setImageResource(R.drawable.ic_upload_state_uploaded_small)
                    }
                }
                false -> {
                    showCheckInStatus()
                    binding.apply {
                        tvCheckInStatus.text = ""
                        ivCheckInStatus.setImageResource(R.drawable.ic_upload_state_failed_small)
                    }
                }
                null -> {
                    hideCheckInStatus()
                }
            }
        }

        private fun showCheckInStatus() {
            binding.apply {
                ivCheckInStatus.visibility = View.VISIBLE
                tvCheckInStatus.visibility = View.VISIBLE
            }
        }

        private fun hideCheckInStatus() {
            binding.apply {
                // INVISIBLE keeps the space reserved, so rows with and without a check-in result
                // keep the same layout.
                ivCheckInStatus.visibility = View.INVISIBLE
                tvCheckInStatus.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolder {
        val binding = ItemVisitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VisitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        val visit = listVisit[position]
        holder.bind(visit)
        // A new listener is attached on every bind. It delivers the visit captured at bind time,
        // not one looked up by position at click time.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(visit)
        }
    }

    override fun getItemCount(): Int {
        return listVisit.size
    }

    companion object {
        /**
         * Rows count as the same item when visitId matches. Their contents are compared by
         * hashCode, so a change that alters the hash makes the row bind again.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Visit>() {
            override fun areItemsTheSame(
                oldItem: Visit,
                newItem: Visit
            ): Boolean {
                return oldItem.visitId == newItem.visitId
            }

            override fun areContentsTheSame(
                oldItem: Visit,
                newItem: Visit
            ): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }
}
