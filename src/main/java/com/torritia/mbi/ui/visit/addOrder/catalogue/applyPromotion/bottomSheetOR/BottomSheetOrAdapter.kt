/*
 * Shows ProductOrItem entries with name, minimum quantity and unit, image and a highlighted
 * background for the selected one. The owner replaces the whole list via setProducts and gets taps
 * through an OnClickCallback. Images load through a Glide RequestManager taken from the
 * application's Hilt entry point, sending the token as Authorization header and keyed by
 * lastUpdate.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.bottomSheetOR

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemProductOrBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.ui.visit.model.ProductOrItem
import dagger.hilt.android.EntryPointAccessors

class BottomSheetOrAdapter(
    private val context: Context,
    private val token: String,
    private val lastUpdate: String
): RecyclerView.Adapter<BottomSheetOrAdapter.ViewHolder>() {

    private val listProduct = arrayListOf<ProductOrItem>()
    private var onClickListener: OnClickCallback? = null
    private var glide: RequestManager = EntryPointAccessors.fromApplication(
        context,
        AdapterEntryPoint::class.java
    ).getGlideInstance()

    fun setOnClickListener(onClickListener: OnClickCallback) {
        this.onClickListener = onClickListener
    }

    /**
     * Copies the given items into the adapter's own list and redraws every row, so callers can
     * pass the same list again after changing item flags.
     */
    fun setProducts(products: List<ProductOrItem>) {
        listProduct.clear()
        listProduct.addAll(products)
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val binding: ItemProductOrBinding
    ): RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(productItem: ProductOrItem) {
            binding.apply {
                tvProductName.text = productItem.name
                tvProductMinQty.text = "Min. ${productItem.minQty} ${productItem.baseUnit}"
                loadProductImage(productItem)

                // The selected flag decides the row background; both branches assign, so a
                // recycled view never keeps the highlight of a previous item.
                clBackground.background = if (productItem.isSelected) AppCompatResources.getDrawable(context, R.drawable.background_product_selected)
                else AppCompatResources.getDrawable(context, android.R.color.white)
            }
        }

        private fun loadProductImage(productItem: ProductOrItem) {
            // The stored image path is appended to the fixed base URL.
            val urlImg = ImageUtils.BASE_URL + productItem.image
            val glideUrl = GlideUrl(
                urlImg, LazyHeaders.Builder()
                    .addHeader("Authorization", token)
                    .build()
            )
            // Using lastUpdate as the cache signature makes Glide treat the image as new whenever
            // lastUpdate changes, while the same value reuses the cached copy.
            glide.load(glideUrl)
                .signature(ObjectKey(lastUpdate))
                .into(binding.ivProduct)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProductOrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listProduct[position]
        holder.bind(item)
        // The listener is set on each bind and captures the item bound at that moment; taps before
        // setOnClickListener is called do nothing.
        holder.itemView.setOnClickListener {
            onClickListener?.onClick(item)
        }
    }

    override fun getItemCount(): Int {
        return listProduct.size
    }

    interface OnClickCallback {
        fun onClick(item: ProductOrItem)
    }
}
