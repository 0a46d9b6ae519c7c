/*
 * Shows customers, each with an optional visit, in a RecyclerView. Callers assign
 * visitExistingCustomers, and an AsyncListDiffer matches rows by customer id. Each ViewHolder
 * fills in the name, code, formatted distance, visit marker or type, and photo. Photos load
 * through a shared Glide instance, and backend images send the token from setToken as an
 * Authorization header. Because that header is built at bind time, setToken should come before
 * rows bind, and taps go to the listener from setOnClickListener.
 */
package com.torritia.mbi.ui.visit.customers

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemCustomerBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.ui.visit.callplan.existingCustomer.VisitExistingCustomer
import dagger.hilt.android.EntryPointAccessors

/**
 * lastUpdate is a val that becomes the cache signature for backend images, so a different value
 * needs a new adapter.
 */
class CustomersAdapter(
    context: Context,
    private val lastUpdate: String
) : RecyclerView.Adapter<CustomersAdapter.ViewHolder>() {

    private var onClickListener: OnCustomerClickListener? = null
    /**
     * Read each time a row's image request is built; while null, an empty Authorization value is
     * sent.
     */
    private var token: String? = null
    private val diffCallback = object : DiffUtil.ItemCallback<VisitExistingCustomer>() {
        // Rows are the same entry when customerId matches, so moves and updates animate instead of
        // rebinding the whole list.
        override fun areItemsTheSame(
            oldItem: VisitExistingCustomer,
            newItem: VisitExistingCustomer
        ): Boolean = oldItem.customer.customerId == newItem.customer.customerId

        // Contents count as unchanged when the hash codes match, and then the row is not rebound.
        override fun areContentsTheSame(
            oldItem: VisitExistingCustomer,
            newItem: VisitExistingCustomer
        ): Boolean = oldItem.hashCode() == newItem.hashCode()
    }
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Assigning submits the list to the differ, which updates rows after its diff completes, so
     * the getter can still return the old list right after a set.
     */
    var visitExistingCustomers: List<VisitExistingCustomer>
        get() = differ.currentList
        set(value) = differ.submitList(value)

    /**
     * Resolved once through the Hilt entry point on the application graph, so every holder shares
     * it.
     */
    private val glide: RequestManager =
        EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java).getGlideInstance()

    fun setOnClickListener(onClickListener: OnCustomerClickListener) {
        this.onClickListener = onClickListener
    }

    fun setToken(token: String) {
        this.token = token
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = visitExistingCustomers[position]
        holder.bind(item)
        // The lambda captures this item but reads onClickListener at tap time, so a listener set
        // after binding still gets taps.
        holder.itemView.setOnClickListener {
            onClickListener?.onClick(item)
        }
    }

    override fun getItemCount(): Int = visitExistingCustomers.size

    inner class ViewHolder(private val binding: ItemCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: VisitExistingCustomer) {
            binding.apply {
                tvCustomerName.text = item.customer.name
                tvCustomerCode.text = item.customer.customerCode

                tvCustomerDistanceValue.apply {
                    if (item.customer.distance != null) {
                        // Values above 1000 are divided by 1000 and shown in km, so 2500 reads
                        // 2.50 km while exactly 1000 reads 1000.00 m; String.format uses the
                        // default locale, so the decimal separator follows the device.
                        text = if (item.customer.distance!! > 1000) {
                            "${
                                String.format(
                                    "%.2f",
                                    item.customer.distance!! / 1000
                                )
                            } km"
                        } else {
                            "${String.format("%.2f", item.customer.distance!!)} m"
                        }

                        setTextColor(
                            ColorStateList.valueOf(Color.parseColor("#828282"))
                        )
                    } else {

                        // A missing distance shows this fallback text in red instead of grey.
                        text = "Lokasi tidak terdeteksi"

                        setTextColor(
                            ColorStateList.valueOf(Color.parseColor("#F4364E"))
                        )
                    }
                }

                // Without a visit the type label is hidden, and a CURRENT_VISITED status shows the
                // visited marker in place of the type.
                if (item.visit == null) {
                    tvVisitType.isVisible = false
                } else {
                    if (item.visit?.status == "CURRENT_VISITED") {
                        tvIsVisited.isVisible = true
                        tvVisitType.isVisible = false
                    } else {
                        tvVisitType.apply {
                            text =
                                when {
                                    // Matching is case-sensitive, and any other visitType is shown
                                    // as it is.
                                    item.visit?.visitType.equals("EXTRA_CALL", ignoreCase = false) -> {
                                        "Extra Call"
                                    }
                                    item.visit?.visitType.equals("SCHEDULED", ignoreCase = false) -> {
                                        "Callplan"
                                    }
                                    else -> {
                                        item.visit?.visitType
                                    }
                                }
                        }

                        tvIsVisited.isVisible = false
                        tvVisitType.isVisible = true
                    }
                }

                showImage(item.customer, this)
            }
        }


        @SuppressLint("CheckResult")
        private fun showImage(item: Customer, binding: ItemCustomerBinding) {
            // Only the first image is used, and backend paths containing "api" are prefixed with
            // BASE_URL.
            if (item.images.isNotEmpty()) {
                val customerImage = item.images[0]
                // Images served by the backend need the auth token; lastUpdate refreshes the cached copy
                if (customerImage.uri.contains("api")) {
                    val url = GlideUrl(
                        ImageUtils.BASE_URL + customerImage.uri, LazyHeaders.Builder()
                            .addHeader("Authorization", token ?: "")
                            .build()
                    )
                    glide.load(url)
                        .centerCrop()
                        .signature(ObjectKey(lastUpdate))
                        .into(binding.ivCustomer)
                } else {
                    // Other URIs load directly, with no header and no lastUpdate signature.
                    glide.load(customerImage.uri)
                        .centerCrop()
                        .into(binding.ivCustomer)
                }
            } else {
                // Even with no images, a request is started on ivCustomer, which replaces any
                // earlier request on this recycled view.
                glide.load("")
                    .centerCrop()
                    .into(binding.ivCustomer)

            }
        }

    }
}
