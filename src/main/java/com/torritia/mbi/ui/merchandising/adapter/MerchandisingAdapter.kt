/*
 * Shows merchandising items in a RecyclerView. Each row gets a fixed kind label, a
 * name-and-quantity line, a photo-status text and icon chosen from which image paths are blank,
 * and a thumbnail loaded through a Glide RequestManager taken from Hilt. setListMerchandising
 * replaces the data and refreshes every row, and onBindViewHolder hands each position's item to
 * ViewHolder.bind. Listeners and the read-mode flag are fields read when a row is bound or
 * clicked.
 */
package com.torritia.mbi.ui.merchandising.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemMerchandisingBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.MerchandisingDomain
import dagger.hilt.android.EntryPointAccessors

/**
 * token is sent as the Authorization header for server images. lastUpdate becomes the Glide cache
 * signature. context only reaches the application-level entry point.
 */
class MerchandisingAdapter(context: Context, private val token: String, private val lastUpdate: String) : RecyclerView.Adapter<MerchandisingAdapter.ViewHolder>() {
    /**
     * setListMerchandising copies entries into this list, so later structural changes to the
     * caller's list do not reach the rows.
     */
    private val listMerchandising = ArrayList<MerchandisingDomain>()

    private var onClickListener: OnMerchandisingClickListener? = null
    private var onOptionMenuClickListener: OnMerchandisingMenuClickListener? = null
    private var isReadMode = false

    private var glide: RequestManager

    /**
     * The RequestManager is taken once from the application's Hilt component when the adapter is
     * built.
     */
    init {
        val adapterEntryPoint = EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java)
        glide = adapterEntryPoint.getGlideInstance()
    }

    fun setOnClickListener(onClickListener: OnMerchandisingClickListener) {
        this.onClickListener = onClickListener
    }

    fun setOnOptionMenuClickListener(onOptionMenuClickListener: OnMerchandisingMenuClickListener) {
        this.onOptionMenuClickListener = onOptionMenuClickListener
    }

    /**
     * The list is cleared first, so each call replaces the rows rather than appending to them, and
     * an empty list leaves no rows.
     */
    fun setListMerchandising(list: List<MerchandisingDomain>) {
        this.listMerchandising.run {
            clear()
            addAll(list)
        }

        notifyDataSetChanged()
    }

    /**
     * No notify follows, so rows already shown keep their options-icon visibility until they are
     * rebound. Call this before setListMerchandising to affect every row.
     */
    fun setReadMode(isReadMode: Boolean) {
        this.isReadMode = isReadMode
    }

    inner class ViewHolder(private val binding: ItemMerchandisingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MerchandisingDomain) = with(binding) {
            tvMerchandisingKind.text = StringBuilder("POSM")
            tvMerchandisingName.text = StringBuilder("${item.merchandisingType.name} ${item.quantity} barang")

            // The four branches cover every blank and non-blank combination. For example, a set
            // before path with a blank after path gets the not-complete icon. Paths holding only
            // whitespace count as missing.
            when {
                item.imageBefore.isNotBlank() && item.imageAfter.isNotBlank() -> {
                    tvStatus.text = StringBuilder("Foto lengkap")
                    ivStatus.setImageResource(R.drawable.ic_merchandise_status_complete)
                }
                item.imageBefore.isNotBlank() && item.imageAfter.isBlank() -> {
                    tvStatus.text = StringBuilder("Foto sesudah perlu dilengkapi")
                    ivStatus.setImageResource(R.drawable.ic_merchandise_status_not_complete)
                }
                item.imageBefore.isBlank() && item.imageAfter.isNotBlank() -> {
                    tvStatus.text = StringBuilder("Foto sebelum perlu dilengkapi")
                    ivStatus.setImageResource(R.drawable.ic_merchandise_status_not_complete)
                }
                item.imageBefore.isBlank() && item.imageAfter.isBlank() -> {
                    tvStatus.text = StringBuilder("Foto tidak lengkap")
                    ivStatus.setImageResource(R.drawable.ic_merchandise_status_empty)
                }
            }

            // In read mode the options icon is hidden, so the menu listener cannot fire from that
            // row.
            ivMore.isGone = isReadMode

            getImage(item, binding)

            // Both click handlers are set again on every bind because holders are reused, and each
            // lambda captures the current item.
            ivMore.setOnClickListener {
                onOptionMenuClickListener?.onClick(item, ivMore)
            }

            itemView.setOnClickListener { onClickListener?.onClick(item) }
        }

        /**
         * The before image is the thumbnail when both exist. The after image shows only when the
         * before path is blank.
         */
        private fun getImage(item: MerchandisingDomain, binding: ItemMerchandisingBinding) {
            when {
                item.imageBefore.isNotBlank() -> loadImage(item.imageBefore, binding)
                item.imageAfter.isNotBlank() -> loadImage(item.imageAfter, binding)
                else -> glide.load("").centerCrop().into(binding.ivMerchandising)
            }
        }

        // Server paths need the auth header; lastUpdate as signature invalidates cached images
        private fun loadImage(imageUri: String, binding: ItemMerchandisingBinding) {
            // Only paths containing "api" get the ImageUtils.BASE_URL prefix. Any other string is
            // loaded as given, without a header or signature.
            if (imageUri.contains("api")) {
                val url = "${ImageUtils.BASE_URL}$imageUri"
                val glideUrl = GlideUrl(
                    url, LazyHeaders.Builder()
                        .addHeader("Authorization", token)
                        .build()
                )

                glide.load(glideUrl).centerCrop().signature(ObjectKey(lastUpdate)).into(binding.ivMerchandising)
            } else {
                glide.load(imageUri).centerCrop().into(binding.ivMerchandising)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMerchandisingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listMerchandising[position])
    }

    override fun getItemCount(): Int = listMerchandising.size
}
