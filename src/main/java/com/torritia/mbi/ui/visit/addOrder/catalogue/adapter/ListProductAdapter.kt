/*
 * Binds products to rows like the stock adapter, but the price is always shown. The quantity line
 * appears only when any of the three quantities is above zero. The Glide instance is looked up
 * from the application's Hilt entry point on every bind, using the row's context. Image requests
 * carry the token header, and the lastUpdate signature makes a new lastUpdate fetch images again.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ItemListProductBinding
import com.torritia.mbi.di.AdapterEntryPoint
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.extension.toCurrency
import dagger.hilt.android.EntryPointAccessors

/**
 * Product rows of the catalogue lists: code, name, price per base unit and, for a product with
 * quantities (sold or ordered), its quantity per unit. Server images are loaded with token as the
 * Authorization header, and lastUpdate keys Glide's cache.
 */
class ListProductAdapter(
    private val token: String,
    private val lastUpdate: String
) : RecyclerView.Adapter<ListProductAdapter.ViewHolder>() {
    private val listProduct = ArrayList<ProductDomain>()
    private var onClickListener: ProductItemCallback? = null

    fun setOnClickListener(onClickListener: ProductItemCallback?) {
        this.onClickListener = onClickListener
    }

    fun setListProductDomain(list: List<ProductDomain>) {
        listProduct.clear()
        listProduct.addAll(list)
        // Every row is rebound on each new list.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemListProductBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProductDomain) = with(binding) {
            tvProductCode.text = item.productCode
            tvProductName.text = item.name
            tvProductPrice.text = StringBuilder("${item.sellingPrice.toString().toCurrency()} / ${item.baseUnit?.name ?: ""}")
            // E.g. baseQty 0, secondQty 0, thirdQty 3 gives true; when all three are 0 the line is
            // hidden, though its text is still set.
            val hasQty = item.baseQty > 0 || item.secondQty > 0 || item.thirdQty > 0
            // Larger units first, only units that exist, base part always present; e.g. "3 box, 0
            // pcs".
            tvQuantity.text = listOfNotNull(
                item.thirdUnit?.let { "${item.thirdQty} ${it.name}" },
                item.secondUnit?.let { "${item.secondQty} ${it.name}" },
                "${item.baseQty} ${item.baseUnit?.name ?: ""}"
            ).joinToString(", ")
            tvQuantity.isVisible = hasQty
            val url = ImageUtils.BASE_URL + "/api/products/" + item.productId + "/image"
            // The lookup is repeated for each bound row rather than kept in a field.
            EntryPointAccessors.fromApplication(root.context, AdapterEntryPoint::class.java).getGlideInstance()
                .load(GlideUrl(url, LazyHeaders.Builder().addHeader("Authorization", token).build()))
                .signature(ObjectKey(lastUpdate))
                .error(R.drawable.ic_broken_image)
                .into(ivProduct)
            // Rows stay clickable even with no listener; a tap then does nothing.
            root.setOnClickListener { onClickListener?.onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemListProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listProduct[position])
    }

    override fun getItemCount(): Int = listProduct.size
}
