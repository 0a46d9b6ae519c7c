/*
 * Shows a product's order details in a bottom sheet dialog. onCreateView inflates the binding,
 * then onViewCreated expands the sheet and parses the product JSON from the arguments. It then
 * calls setContentView, which fills the price, total and stock fields and hands off to setUnitView
 * for the quantity rows and loadProductImage for the picture. These steps share the binding, the
 * parsed product and the host activity, which supplies the auth token and a cache key for the
 * image.
 */
package com.torritia.mbi.ui.products.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.databinding.FragmentBottomSheetDetailProductOrderBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.products.ProductsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the base class, which fills injected fields such as glide before this fragment's
 * own lifecycle code uses them.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BottomSheetDetailProductOrderFragment : Hilt_BottomSheetDetailProductOrderFragment() {
    /**
     * Set in onCreateView; every later view access reads through this reference.
     */
    private var binding: FragmentBottomSheetDetailProductOrderBinding? = null
    /**
     * Used only for its token and lastUpdate values when the image is requested.
     */
    private var productActivity: ProductsActivity? = null
    private var productDomain: ProductDomain? = null
    private var totalPrice: Long = 0

    @Inject
    lateinit var glide: RequestManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentBottomSheetDetailProductOrderBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup is skipped if no activity is attached. The cast throws if the host is not a
        // ProductsActivity.
        activity?.let {
            productActivity = it as ProductsActivity
            // Opens the sheet fully expanded instead of at its collapsed peek height.
            dialog?.let {
                (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            val jsonData = arguments?.getString("product_domain")
            // Gson returns null for a missing argument, and setContentView then leaves every view
            // empty.
            productDomain = GsonUtils.getGsonParser().fromJson(jsonData, ProductDomain::class.java)
            setContentView()
        }
    }

    private fun setContentView() {
        binding?.let { bind ->
            productDomain?.let { product ->
                bind.tvProductId.text = product.productCode
                bind.tvProductName.text = product.name
                bind.tvProductPrice.text =
                    StringBuilder(product.sellingPrice.toString().toCurrency())
                product.baseUnit?.let {
                    bind.tvProductUnit.text = StringBuilder("/ ${it.name}")
                }
                // The three quantities and the product go to calculateTotalUnit, and its result
                // scales the unit price. For example, price 5000 and a result of 3 give a total of
                // 15000 before currency formatting.
                val baseTotal = ProductCalculationUtils.calculateTotalUnit(
                    product.baseQty,
                    product.secondQty,
                    product.thirdQty,
                    product
                )
                // sellingPrice must be non-null here, or the !! throws.
                totalPrice = product.sellingPrice!!.toLong() * baseTotal
                bind.tvTotalValue.text = StringBuilder(totalPrice.toString().toCurrency())
                // The row is hidden when stock is null, but its text is still set.
                bind.tvStock.isGone = product.stock == null
                bind.tvStock.text = StringBuilder("${product.stock} ${product.baseUnit?.name}")
                setUnitView(product)
                loadProductImage(product)
            }
        }
    }

    /**
     * The base row is always shown, without a conversion label. The second and third rows appear
     * only when that unit exists.
     */
    private fun setUnitView(product: ProductDomain) {
        binding?.let { bind ->
            bind.baseUnitLayout.let { layUnit ->
                layUnit.tvUnitName.text = product.baseUnit?.name ?: "base unit"
                layUnit.tvUnitConversion.isGone = true
                layUnit.tvValueUnit.text = product.baseQty.toString()
            }

            if (product.secondUnit != null) {
                bind.secondUnitLayout.let { layUnit ->
                    layUnit.tvUnitName.text = product.secondUnit!!.name
                    layUnit.tvUnitConversion.isGone = product.secondUnitConversion == null
                    layUnit.tvValueUnit.text = product.secondQty.toString()

                    // With conversion 12 and base unit "pcs", the label reads "(12 pcs)". Without
                    // a base unit name it reads "(12 base unit)".
                    if (product.secondUnitConversion != null) {
                        layUnit.tvUnitConversion.text =
                            StringBuilder("(${product.secondUnitConversion} ${product.baseUnit?.name ?: "base unit"})")
                    }
                }
            } else {
                // Hides the whole row container, not just its text.
                bind.secondUnitLayout.clProductQuantity.isGone = true
            }

            if (product.thirdUnit != null) {
                bind.thirdUnitLayout.let { layUnit ->
                    layUnit.tvUnitName.text = product.thirdUnit!!.name
                    layUnit.tvUnitConversion.isGone = product.thirdUnitConversion == null
                    layUnit.tvValueUnit.text = product.thirdQty.toString()

                    if (product.thirdUnitConversion != null) {
                        layUnit.tvUnitConversion.text =
                            StringBuilder("(${product.thirdUnitConversion} ${product.baseUnit?.name ?: "base unit"})")
                    }
                }
            } else {
                bind.thirdUnitLayout.clProductQuantity.isGone = true
            }

            bind.btnClose.setOnClickListener { dismiss() }
        }
    }

    private fun loadProductImage(product: ProductDomain) {
        val imageUrl =
            "${ImageUtils.BASE_URL}/api/products/${product.productId}/image"
        val glideUrl =
            GlideUrl(
                imageUrl,
                LazyHeaders.Builder().addHeader("Authorization", productActivity?.token.orEmpty())
                    .build()
            )

        // The signature ties Glide's cache entry to lastUpdate, so a new value forces a fresh
        // download. binding!! requires the view to still exist when this runs.
        glide.load(glideUrl)
            .signature(ObjectKey(productActivity?.lastUpdate ?: "0"))
            .into(binding!!.ivProduct)
    }
}
