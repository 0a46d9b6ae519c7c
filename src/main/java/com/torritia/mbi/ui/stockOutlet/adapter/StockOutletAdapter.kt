/*
 * Keeps its own copy of the products and binds each one to a row. Both the price line and the
 * quantity line are filled; isCatalogue picks which one is visible. The Glide RequestManager is
 * taken once from the application's Hilt entry point. Each image request carries the token header
 * and a lastUpdate signature, so a new lastUpdate value makes Glide fetch again instead of reusing
 * cached images.
 */
package com.torritia.mbi.ui.stockOutlet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemStockOutletBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.extension.toCurrency
import dagger.hilt.android.EntryPointAccessors

/**
 * Product rows of the outlet stock screens. With isCatalogue (the add-product dialog) a row shows
 * the price; without it (the outlet's stock list) it shows the stocked quantity per unit. Server
 * images are loaded with token as the Authorization header, and lastUpdate keys Glide's cache.
 */
class StockOutletAdapter(
    context: Context,
    private val token: String,
    private val lastUpdate: String,
    private val isCatalogue: Boolean = true
) : RecyclerView.Adapter<StockOutletAdapter.ViewHolder>() {
    private val listProduct = ArrayList<ProductDomain>()
    private var onClickListener: OnStockOutletClickListener? = null
    /**
     * Resolved once in the constructor from the application component; the given context is used
     * only for this lookup.
     */
    private val glide: RequestManager =
        EntryPointAccessors.fromApplication(context, AdapterEntryPoint::class.java).getGlideInstance()

    /** A null listener leaves the rows without a click action (read mode). */
    fun setOnClickListener(onClickListener: OnStockOutletClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setListProductDomain(list: List<ProductDomain>) {
        listProduct.clear()
        listProduct.addAll(list)
        // Every row is rebound on each new list.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemStockOutletBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProductDomain) = with(binding) {
            tvProductCode.text = item.productCode
            tvProductName.text = item.name
            // Price is per base unit; a missing base unit leaves the text ending in "/ ".
            tvProductPrice.text = StringBuilder("${item.sellingPrice.toString().toCurrency()} / ${item.baseUnit?.name ?: ""}")
            tvProductPrice.isVisible = isCatalogue
            // Larger units come first, and only units that exist are listed. E.g. a third unit box
            // with 2, no second unit and 5 pcs gives "2 box, 5 pcs". The base part is always
            // present.
            tvQuantity.text = listOfNotNull(
                item.thirdUnit?.let { "${item.thirdQty} ${it.name}" },
                item.secondUnit?.let { "${item.secondQty} ${it.name}" },
                "${item.baseQty} ${item.baseUnit?.name ?: ""}"
            ).joinToString(", ")
            tvQuantity.isVisible = !isCatalogue
            // The path depends only on productId, so rows of the same product request the same
            // image.
            val url = ImageUtils.BASE_URL + "/api/products/" + item.productId + "/image"
            glide.load(GlideUrl(url, LazyHeaders.Builder().addHeader("Authorization", token).build()))
                .signature(ObjectKey(lastUpdate))
                .error(R.drawable.ic_broken_image)
                .into(ivProduct)
            root.setOnClickListener { onClickListener?.onClick(item) }
            // Must follow setOnClickListener, which makes the view clickable again. With no
            // listener (read mode) the row then ignores taps.
            root.isClickable = onClickListener != null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemStockOutletBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listProduct[position])
    }

    override fun getItemCount(): Int = listProduct.size
}
