/*
 * Shows customer images in a RecyclerView, each row with a delete button that hands its
 * ImageDomain to a DeleteItemCallback. The owner pushes data in through setListImage, which
 * replaces the whole list and redraws every row. The token and the delete listener are set
 * separately and read only when rows are bound or tapped. Each holder loads its image with a Glide
 * RequestManager taken from the application's Hilt entry point.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemImageHolderBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.ImageDomain
import dagger.hilt.android.EntryPointAccessors

class EditCustomerAdapter(context: Context): RecyclerView.Adapter<EditCustomerAdapter.ImageViewHolder>() {

    /**
     * Adapter's own list; setListImage clears and refills it rather than keeping the caller's
     * list.
     */
    private var listImages = ArrayList<ImageDomain>()
    private var glide: RequestManager
    private var token: String? = null
    private lateinit var onDeleteListener: DeleteItemCallback

    /**
     * The adapter is built with a plain constructor, so Glide is fetched from the
     * application-level entry point.
     */
    init {
        glide = EntryPointAccessors.fromApplication(
            context,
            AdapterEntryPoint::class.java
        ).getGlideInstance()
    }

    fun setListImage(images: List<ImageDomain>) {
        listImages.clear()
        listImages.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * Read only at bind time, so it affects rows bound after this call.
     */
    fun setToken(token: String) {
        this.token = token
    }

    /**
     * Must run before any delete tap, since reading the lateinit field unset throws.
     */
    fun setOnDeleteListener(onDeleteListener: DeleteItemCallback) {
        this.onDeleteListener = onDeleteListener
    }
    inner class ImageViewHolder(private val binding: ItemImageHolderBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(imageItem: ImageDomain) {
            getImage(imageItem, binding)
            // Reassigned on every bind, so a recycled holder reports the item it currently shows.
            binding.ivHolderDelete.setOnClickListener {
                onDeleteListener.onDelete(imageItem)
            }
        }

        private fun getImage(
            imageItem: ImageDomain,
            binding: ItemImageHolderBinding
        ) {
            // Server paths are loaded from BASE_URL with an Authorization header; others load as-is
            if (imageItem.uri.contains("api")) {
                // Any uri containing that substring qualifies, e.g. "/api/img/7" is fetched as
                // BASE_URL followed by that path.
                val url = GlideUrl(
                    ImageUtils.BASE_URL + imageItem.uri,
                    LazyHeaders.Builder()
                        .addHeader("Authorization", "${token ?: ""}")
                        .build()
                )
                glide.load(url).centerInside()
                    .into(binding.ivCustomer)

            } else {
                glide.load(imageItem.uri).centerInside()
                    .into(binding.ivCustomer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            ItemImageHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = listImages[position]
        holder.bind(data)
    }

    override fun getItemCount(): Int = listImages.size
}
