/*
 * Shows attachment images in a RecyclerView, loaded through a Glide RequestManager taken from the
 * Hilt application graph. The caller supplies a token with setToken and the images with
 * setListImage; each bind then picks a load path from the image's uri. Rows are display-only,
 * because their delete controls are hidden.
 */
package com.torritia.mbi.ui.visit.checkin.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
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

class AttachmentImageAdapter(context: Context) : RecyclerView.Adapter<AttachmentImageAdapter.ImageViewHolder>() {
    /**
     * Read only when a row binds, so setToken should come before setListImage. setToken triggers
     * no rebind, so rows already shown keep the header they loaded with.
     */
    private var token: String? = null
    private val listImages = ArrayList<ImageDomain>()

    private val glide: RequestManager
    /**
     * The adapter is built by hand, not injected, so the Glide instance is fetched from the
     * application's entry point.
     */
    init {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            AdapterEntryPoint::class.java
        )
        glide = hiltEntryPoint.getGlideInstance()
    }

    fun setToken(token: String){
        this.token = token
    }

    fun setListImage(images: List<ImageDomain>){
        // Copies the caller's list, so later changes to that list do not reach the adapter, and
        // rebinds every row.
        listImages.clear()
        listImages.addAll(images)
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(private val binding: ItemImageHolderBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(imageItem: ImageDomain){
            getImage(imageItem, binding)
            // Both delete controls are hidden on every bind, so recycled views never show them.
            binding.ivHolderDelete.visibility = View.GONE
            binding.ivDeletePhoto.visibility = View.GONE
        }

        private fun getImage(imageItem: ImageDomain, binding: ItemImageHolderBinding) {
            // A uri with "api" anywhere in it, even inside a longer word, takes the authenticated
            // server path. Any other uri goes to Glide unchanged.
            if (imageItem.uri.contains("api")){
                // Even if setToken was never called, the Authorization header is still sent, with
                // an empty value.
                val url = GlideUrl(ImageUtils.BASE_URL + imageItem.uri, LazyHeaders.Builder()
                    .addHeader("Authorization", token ?: "")
                    .build())
                glide.load(url)
                    .centerInside()
                    .into(binding.ivCustomer)
            }else{
                glide.load(imageItem.uri)
                    .centerInside()
                    .into(binding.ivCustomer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImageHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(listImages[position])
    }

    override fun getItemCount(): Int = listImages.size
}
