/*
 * Shows survey images read-only and lets the user pick one, drawing the picked image at full
 * opacity and the others at half. The choice lives in two fields: selectedImage, matched by id on
 * every bind, and selectedItem, the binding currently drawn as chosen, which a tap dims before it
 * highlights the new row. Images load through a Glide instance from the Hilt application entry
 * point, and server paths use the token given at construction.
 */
package com.torritia.mbi.ui.survey.surveyType.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemSurveyReadImageBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import dagger.hilt.android.EntryPointAccessors

class SurveyImageReadAdapter(context: Context, private val token: String) : RecyclerView.Adapter<SurveyImageReadAdapter.ViewHolder>() {
    private var onClickListener: OnSurveyImageReadClickListener? = null
    private val listImages = arrayListOf<SurveyImageDomain>()
    /**
     * Holds the chosen row's binding rather than its position; bind reassigns it whenever the
     * image with the selected id is bound.
     */
    private var selectedItem: ItemSurveyReadImageBinding? = null
    private var glide: RequestManager
    /**
     * Public so the owner can preselect an image before setImages; while it is null, bind sets no
     * alpha at all.
     */
    var selectedImage: SurveyImageDomain? = null

    init {
        val glideEntryPoint = EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java)
        glide = glideEntryPoint.getGlideInstance()
    }

    interface OnSurveyImageReadClickListener {
        fun onClick(data: SurveyImageDomain)
    }

    inner class ViewHolder(private val binding: ItemSurveyReadImageBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(data: SurveyImageDomain) {
            // With no selection, each row keeps its layout or previously set opacity.
            if (selectedImage != null) {
                if (data.id == selectedImage!!.id) {
                    selectedItem = binding
                    binding.ivSurveyImage.alpha = 1f
                } else {
                    binding.ivSurveyImage.alpha = 0.5f
                }
            }
            loadImage(data)
            // Example: with A selected, tapping B notifies the listener with B, sets selectedImage
            // to B, dims A's binding to 0.5, raises B's to 1 and stores B's binding; other rows
            // are not redrawn.
            binding.root.setOnClickListener {
                onClickListener?.onClick(data)
                selectedImage = data
                selectedItem?.ivSurveyImage?.alpha = 0.5f
                binding.ivSurveyImage.alpha = 1f
                selectedItem = binding
            }
        }

        /**
         * The token here is a non-null constructor value, and placeholder(null) shows no
         * placeholder image while loading.
         */
        private fun loadImage(data: SurveyImageDomain) {
            // Server-hosted images are loaded with the auth header
            if (data.imageUri.contains("api")) {
                val url =
                    GlideUrl(
                        (ImageUtils.BASE_URL + data.imageUri),
                        LazyHeaders.Builder()
                            .addHeader("Authorization", token)
                            .build()
                    )
                glide.load(url)
                    .placeholder(null)
                    .centerInside()
                    .into(binding.ivSurveyImage)
            } else {
                glide.load(data.imageUri)
                    .placeholder(null)
                    .centerInside()
                    .into(binding.ivSurveyImage)
            }
        }
    }

    fun setImages(images: List<SurveyImageDomain>) {
        listImages.clear()
        listImages.addAll(images)
        // The full redraw reapplies the selection alpha from selectedImage to every visible row.
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: OnSurveyImageReadClickListener) {
        this.onClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSurveyReadImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listImages[position])
    }

    override fun getItemCount(): Int {
        return listImages.size
    }
}
