/*
 * Shows survey photos as thumbnails with a delete button, loading them through a Glide
 * RequestManager taken from the Hilt application entry point. The owner supplies images with
 * setListImage and, for server images, an auth token with setToken. Both isReadMode and the token
 * are read only when a row is bound, so they take effect on rows bound after they are set.
 * Pressing delete only reports the image to the DeleteImageCallback; removing it and passing the
 * new list back is up to the owner.
 */
package com.torritia.mbi.ui.survey.surveyType.adapter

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
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import dagger.hilt.android.EntryPointAccessors

class SurveyImageAdapter(context: Context) : RecyclerView.Adapter<SurveyImageAdapter.ViewHolder>() {

    private val listImages = ArrayList<SurveyImageDomain>()
    private var onDeleteListener: DeleteImageCallback? = null
    private var glide: RequestManager
    /**
     * Stays null until setToken is called, and a null token is sent as an empty Authorization
     * value.
     */
    private var token: String? = null
    /**
     * Read in bind; changing it does not trigger a redraw by itself.
     */
    var isReadMode: Boolean = false

    init {
        val glideEntryPoint =
            EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java)
        glide = glideEntryPoint.getGlideInstance()
    }

    inner class ViewHolder(private val binding: ItemImageHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(imageItem: SurveyImageDomain) {
            getImage(imageItem, binding)
            binding.ivHolderDelete.setOnClickListener {
                onDeleteListener?.onDelete(imageItem)
            }

            // INVISIBLE rather than GONE keeps the button's space, so thumbnails have the same
            // layout in both modes.
            if (isReadMode)
                binding.ivHolderDelete.visibility = View.INVISIBLE
            else
                binding.ivHolderDelete.visibility = View.VISIBLE
        }

        /**
         * A URI containing "api" is treated as a server path: it is prefixed with
         * ImageUtils.BASE_URL and wrapped in a GlideUrl with the Authorization header. Any other
         * string goes to Glide unchanged.
         */
        private fun getImage(
            imageItem: SurveyImageDomain,
            binding: ItemImageHolderBinding
        ) {
            // Server-hosted images are loaded with the auth header
            if (imageItem.imageUri.contains("api")) {
                val url =
                    GlideUrl(
                        (ImageUtils.BASE_URL + imageItem.imageUri),
                        LazyHeaders.Builder()
                            .addHeader("Authorization", token ?: "")
                            .build()
                    )
                glide.load(url)
                    .centerInside()
                    .into(binding.ivCustomer)
            } else {
                glide.load(imageItem.imageUri)
                    .centerInside()
                    .into(binding.ivCustomer)
            }
        }
    }

    fun setListImage(images: List<SurveyImageDomain>) {
        listImages.clear()
        listImages.addAll(images)
        notifyDataSetChanged()
    }

    fun setOnDeleteListener(onDeleteListener: DeleteImageCallback) {
        this.onDeleteListener = onDeleteListener
    }

    fun setToken(token: String) {
        this.token = token
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemImageHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listImages[position])
    }

    override fun getItemCount(): Int {
        return listImages.size
    }
}
