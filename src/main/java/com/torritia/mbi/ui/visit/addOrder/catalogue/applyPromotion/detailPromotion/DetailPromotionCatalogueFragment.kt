/*
 * Shows one promotion's details inside the visit flow, then walks the user through adding its
 * products to the order one at a time. onViewCreated reads PROMOTION_ID and loads the promotion,
 * then the product list, on an IO coroutine, and setToView fills the layout on the main thread.
 * Tapping add product builds productIds from the sales condition. For an OR condition an OR sheet
 * picks a single product; otherwise getProduct opens the add-order sheet for index 0. The sheet's
 * result comes back through VisitActivity's view model (currentProduct,
 * applyPromotionWithBottomSheetState, listProductOrder, selectedOrItem), and subscribeToObserver
 * moves the walk forward or back until it runs past the end and returns to the catalogue.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.detailPromotion

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.promotion.NewPricePromotionUtils
import com.torritia.mbi.databinding.FragmentDetailPromotionCatalogueBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.RulesItemGroupDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.news.detailPromo.DetailPromoViewModel
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.ProductOrItem
import com.torritia.mbi.ui.visit.model.ProductSequenceItem
import com.torritia.mbi.utils.PRODUCT_OR
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class DetailPromotionCatalogueFragment : Hilt_DetailPromotionCatalogueFragment() {

    /**
     * Fragment-scoped view model that loads the promotion and products and builds the condition
     * and limit texts.
     */
    private val viewModel: DetailPromoViewModel by viewModels()
    /**
     * Assigned in onCreateView; every UI access goes through safe calls on it.
     */
    private var binding: FragmentDetailPromotionCatalogueBinding? = null

    internal var visitActivity: VisitActivity? = null
    internal var promotion: ProductPromotionDomain? = null
    /**
     * False for TIERED_DISCOUNT, whose limit text goes at the end of the tier list instead of into
     * its own row.
     */
    internal var canShowDiscountLimit = false
    /**
     * Ordered ids the walk steps through; getProduct's index points into this list. The
     * add-product tap refills it, and an OR pick replaces it with a single id.
     */
    internal val productIds = arrayListOf<Long>()
    /**
     * Full product list from getProducts, used to build the product-group mapping and the OR sheet
     * items.
     */
    internal val products = arrayListOf<ProductDomain>()

    private var promotionId = 0L
    /**
     * Set by setPromoGroup; showOrHideDetail toggles the group rows only while this is true.
     */
    private var canShowGroup = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDetailPromotionCatalogueBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The host must be a VisitActivity, because this cast throws for any other activity.
            visitActivity = activity as VisitActivity
            // Touching the lazy viewModels delegate creates the view model here, before any
            // coroutine uses it.
            viewModel

            // A missing argument gives 0, and 0 skips loading, so the detail stays empty while the
            // observers below still run.
            promotionId = arguments?.getLong("PROMOTION_ID") ?: 0

            if (promotionId != 0L) {
                getProductPromotionById(promotionId)
            }

            subscribeToObserver()
        }
    }

    private fun getProductPromotionById(id: Long) {
        // Collects on IO; each successful emission stores the promotion and reloads the products.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getProductPromotionById(id).collect { promotionRes ->
                if (promotionRes is Resource.Success) {
                    promotionRes.data?.let { promo ->
                        canShowDiscountLimit = promo.type != "TIERED_DISCOUNT"
                        promotion = promo
                        getProducts(promo)
                    }
                }
            }
        }
    }

    private suspend fun getProducts(promotion: ProductPromotionDomain) {
        viewModel.getProducts().collect { resProducts ->
            withContext(Dispatchers.Main) {
                if (resProducts is Resource.Success) {
                    products.clear()
                    products.addAll(resProducts.data ?: listOf())

                    setToView(promotion)
                }
            }
        }
    }

    private fun showOrHidePromotionGroup(visibility: Int) {
        binding?.detailPromo?.apply {
            ivPromoGroup.visibility = visibility
            tvPromoGroupTitle.visibility = visibility
            tvPromoGroupValue.visibility = visibility
        }
    }

    private fun showTvMoreOrLess() {
        binding?.detailPromo?.apply {
            val visibility = this.tvConditionValue.visibility
            // Or-ing the flag keeps the underline whether or not it was already set.
            tvSeeMoreOrLess.paintFlags = tvSeeMoreOrLess.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // tvConditionValue's visibility stands for the state of the whole expandable block.
            if (visibility == View.VISIBLE) {
                showOrHideDetail(View.GONE)
                tvSeeMoreOrLess.text = getString(R.string.extend_promo)
            } else {
                showOrHideDetail(View.VISIBLE)
                tvSeeMoreOrLess.text = getString(R.string.hide_promo)
            }
        }
    }

    private fun showOrHideDetail(visibility: Int) {
        binding?.detailPromo?.apply {
            if (canShowGroup) {
                showOrHidePromotionGroup(visibility)
            }
            ivCondition.visibility = visibility
            tvConditionTitle.visibility = visibility
            tvConditionValue.visibility = visibility

            ivDiscount.visibility = visibility
            tvDiscountTitle.visibility = visibility
            tvDiscountValue.visibility = visibility

            // The limit row stays hidden even when expanding if canShowDiscountLimit is false.
            tvDiscountLimit.visibility = if (!canShowDiscountLimit) View.GONE else visibility
        }
    }

    private fun getProduct(isOrPromotion: Boolean = false, index: Int) {
        // An index inside productIds opens the add-order sheet for that product; any index at or
        // past the end, including 0 on an empty list, ends the walk.
        lifecycleScope.launch(Dispatchers.IO) {

            delay(100)

            if (index < productIds.size) {
                val productId = productIds[index]
                // Read on the main thread, where products is written, so the mapping never sees
                // the list mid-update.
                val ruleProductIds = withContext(Dispatchers.Main) {
                    promotion?.salesCondition?.getRuleProductIds(
                        NewPricePromotionUtils.generateProductGroupMapping(
                            products
                        )
                    ) ?: emptyList()
                }

                // Only the first emission is used; if it is not a Success with data, no sheet
                // opens and the walk waits.
                viewModel.getProductById(productId).firstOrNull()?.let { productRes ->
                    if (productRes is Resource.Success) {

                        productRes.data?.let { product ->
                            withContext(Dispatchers.Main) {
                                val productListSameWithDbObject =
                                    visitActivity?.viewModel?.listProductOrder?.filter {
                                        it.productId == product.productId
                                    } ?: listOf()

                                // Pre-fills the sheet with quantities already in the order. With
                                // no matching order line, only baseQty is reset to 0 and the other
                                // quantities stay as loaded.
                                if (productListSameWithDbObject.isNotEmpty()) {
                                    product.baseQty = productListSameWithDbObject[0].baseQty
                                    product.secondQty = productListSameWithDbObject[0].secondQty
                                    product.thirdQty = productListSameWithDbObject[0].thirdQty
                                } else {
                                    product.baseQty = 0
                                }

                                val productJson = GsonUtils.getGsonParser().toJson(product)
                                val sequenceJson = GsonUtils.getGsonParser().toJson(
                                    ProductSequenceItem(
                                        itemSequence = if (isOrPromotion) {
                                            1
                                        } else {
                                            // For example, with ruleProductIds [11, 42, 7] and
                                            // productId 42 the sheet gets itemSequence 2 and
                                            // lastSequence 3. An id missing from the list gives 0.
                                            // An OR walk is always 1 of 1.
                                            ruleProductIds.indexOf(productId) + 1
                                        },
                                        lastSequence = if (isOrPromotion) {
                                            1
                                        } else {
                                            ruleProductIds.size
                                        }
                                    )
                                )

                                val bundle = Bundle().apply {
                                    putString("product_domain", productJson)
                                    putString("PRODUCT_SEQUENCE", sequenceJson)
                                }
                                // The sheet reports back through currentProduct, which
                                // subscribeToObserver handles.
                                visitActivity?.toBottomSheetAddOrderFragment(bundle)
                            }

                        }

                    }
                }

            } else {
                // End of the walk: clears the walk state and the OR pick so neither observer fires
                // again, then returns to the catalogue.
                withContext(Dispatchers.Main) {
                    visitActivity?.viewModel?.apply {
                        applyPromotionWithBottomSheetState = null
                        setSelectedOrItem(null)
                    }

                    visitActivity?.toCatalogueFragment()
                }
            }
        }
    }

    internal fun setToView(promotion: ProductPromotionDomain) {
        binding?.detailPromo?.apply {
            tvTitle.text = StringBuilder("Detail Promo")
            tvName.text = promotion.name
            // endDate is parsed as yyyy-MM-dd; a null result from the parse leaves the field
            // empty.
            tvEndDateValue.text = DateUtils.getDateFromString(promotion.endDate, "yyyy-MM-dd")?.toString("dd MMMM yyyy")
            tvDescription.text = promotion.description

            // The flag-taking fromHtml is used on API 24 and up; the older overload is used below
            // that.
            tvConditionValue.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(viewModel.getPromoDetailText(promotion.salesCondition, false), Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(viewModel.getPromoDetailText(promotion.salesCondition, false))
            }

            setPromoGroup(promotion)
            // The detail starts expanded, which is why the toggle first reads hide_promo.
            showOrHideDetail(View.VISIBLE)

            /* show tvConditionValue first */
            tvSeeMoreOrLess.paintFlags = tvSeeMoreOrLess.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tvSeeMoreOrLess.text = getString(R.string.hide_promo)
            tvSeeMoreOrLess.setOnClickListener {
                showTvMoreOrLess()
            }

            ivBack.setOnClickListener {
                visitActivity?.onBackPressed()
            }

            setDiscountOrBonusProduct(promotion)
        }

        binding?.btnAddProduct?.setOnClickListener {
            // Rebuilt on every tap, so it follows the latest products and sales condition.
            productIds.clear()
            productIds.addAll(promotion.salesCondition.getRuleProductIds(
                NewPricePromotionUtils.generateProductGroupMapping(
                    products
                )
            ))
            visitActivity?.viewModel?.apply {
                // "NEXT" tells the currentProduct observer to save the sheet's quantities and
                // advance; any other value makes it step back.
                applyPromotionWithBottomSheetState = "NEXT"
            }
            // An OR promotion needs only one of its products: the user picks it in the OR sheet,
            // and the pick comes back through selectedOrItem.
            if (promotion.salesCondition.condition == "OR") {
                visitActivity?.toBottomSheetOrFragment(
                    bundleOf(PRODUCT_OR to ArrayList(getOrProducts(promotion)))
                )
            } else {
                // Non-OR conditions walk every rule product in order, starting at the first.
                getProduct(index = 0)
            }
        }
    }

    /**
     * The promotion's products in rule order, each with the minimum quantity of the rule that
     * names it or its product group.
     */
    private fun getOrProducts(promotion: ProductPromotionDomain): List<ProductOrItem> =
        productIds.mapNotNull { id -> products.firstOrNull { it.productId == id } }.map { product ->
            ProductOrItem(
                id = product.productId,
                name = product.name,
                minQty = promotion.salesCondition.rules.firstNotNullOfOrNull { rule ->
                    when (rule) {
                        is RulesItemDomain -> rule.minQty.takeIf { rule.productId == product.productId }
                        is RulesItemGroupDomain -> rule.minQty.takeIf { rule.productGroupId == product.productGroupId }
                        else -> null
                    }
                },
                baseUnit = product.baseUnit?.name,
                image = product.image
            )
        }


    private fun setPromoGroup(promotion: ProductPromotionDomain) {
        // With no warehouses, channels or categories, the group rows stay hidden through every
        // later expand.
        if (promotion.warehouses.isEmpty() && promotion.channels.isEmpty() && promotion.categories.isEmpty())  {
            canShowGroup = false
            showOrHidePromotionGroup(View.GONE)
        } else {
            canShowGroup = true

            val promoGroupValue = StringBuilder()

            if (promotion.warehouses.isNotEmpty()) {
                // For example, warehouses A and B plus channel C produce
                // "<b>Divisi:</b><br>A,B<br><br><b>Channel:</b><br>C".
                promoGroupValue.append("<b>Divisi:</b>")
                promotion.warehouses.withIndex().forEach { (index, warehouse) ->
                    if (index == 0) promoGroupValue.append("<br>") else promoGroupValue.append(",")
                    promoGroupValue.append(warehouse.name)
                }
            }

            if (promotion.channels.isNotEmpty()) {
                // The blank-line separator is added only when an earlier section exists.
                if (promoGroupValue.isNotEmpty()) {
                    promoGroupValue.append("<br><br>")
                }
                promoGroupValue.append("<b>Channel:</b>")
                promotion.channels.withIndex().forEach { (index, channel) ->
                    if (index == 0) promoGroupValue.append("<br>") else promoGroupValue.append(",")
                    promoGroupValue.append(channel.name)
                }
            }

            if (promotion.categories.isNotEmpty()) {
                if (promoGroupValue.isNotEmpty()) {
                    promoGroupValue.append("<br><br>")
                }
                promoGroupValue.append("<b>Kategori:</b>")
                promotion.categories.withIndex().forEach { (index, category) ->
                    if (index == 0) promoGroupValue.append("<br>") else promoGroupValue.append(",")
                    promoGroupValue.append(category.name)
                }
            }

            binding?.detailPromo?.tvPromoGroupValue?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    text = Html.fromHtml(promoGroupValue.toString(), Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    text = Html.fromHtml(promoGroupValue.toString())
                }
            }


        }
    }

    private fun setDiscountOrBonusProduct(promotion: ProductPromotionDomain) {
        binding?.detailPromo?.apply {
            // Any other type leaves the discount title and value as the layout had them.
            when (promotion.type) {
                "BONUS_PRODUCT" -> {
                    tvDiscountTitle.text = StringBuilder("Gratis")
                    tvDiscountValue.text = StringBuilder("${promotion.bonusProductQty} produk termurah sesuai pembelian")
                    tvDiscountLimit.text = viewModel.getPromotionLimitText(promotion)
                }
                "SIMPLE_DISCOUNT" -> {
                    tvDiscountTitle.text = StringBuilder("Diskon")
                    // Example: discount 0.15 shows "15.0 %". String.format uses the default
                    // locale, so the decimal separator can be a comma.
                    tvDiscountValue.text = if (promotion.discountAmountLimit != null) {
                        getString(
                            R.string.new_discount_with_limit,
                            "${String.format("%.1f", promotion.discount * 100)} %",
                            promotion.discountAmountLimit.toString().toCurrency()
                        )
                    } else "${String.format("%.1f", promotion.discount * 100)} %"
                    tvDiscountLimit.text = viewModel.getPromotionLimitText(promotion)
                }

                "TIERED_DISCOUNT" -> {
                    tvDiscountTitle.text = StringBuilder("Diskon")
                    val tierDiscountValue = getPromotionTierText(promotion)
                    tvDiscountValue.text = tierDiscountValue
                }
            }

        }
    }

    /**
     * Builds one line per tier, e.g. purchaseAmount 500000 with discount 0.05 gives "≥ " + the
     * currency text + " = 5.0 %", then the limit text as the last line.
     */
    private fun getPromotionTierText(promotion: ProductPromotionDomain): String {
        val detail = StringBuilder()
        promotion.discountTiers.forEach { tierDiscount ->
            detail.append(
                "\u2265 ${tierDiscount.purchaseAmount.toString().toCurrency()} = ${String.format("%.1f", tierDiscount.discount * 100)} %\n"
            )
        }
        detail.append("${viewModel.getPromotionLimitText(promotion)}\n")
        return detail.toString()
    }


    private fun subscribeToObserver() {
        visitActivity?.viewModel?.currentProduct?.observe(viewLifecycleOwner) { product ->
            if (product != null) {
                // Gives -1 when the product is not in productIds.
                var index = productIds.indexOf(product.productId)

                // After "NEXT", matching order lines take the sheet's quantities and are marked
                // sold if any quantity is above 0, and the walk advances. With three ids, a reply
                // for index 2 moves to 3, which ends the walk. Any other state steps back, and a
                // result below 0 is clamped to 0.
                if (visitActivity?.viewModel?.applyPromotionWithBottomSheetState == "NEXT") {
                    visitActivity?.viewModel?.listProductOrder?.forEach { p ->
                        if (p.productId == product.productId) {
                            p.baseQty = product.baseQty
                            p.secondQty = product.secondQty
                            p.thirdQty = product.thirdQty

                            p.isSold = (p.baseQty > 0 || p.secondQty > 0 || p.thirdQty > 0)
                        }
                    }
                    index += 1
                } else {
                    index--
                }
                // Clearing the value stops this observer from handling the same product twice, for
                // example when it is observed again.
                visitActivity?.viewModel?.setCurrentProduct(null)


                getProduct(
                    isOrPromotion = promotion?.salesCondition?.condition == "OR",
                    index = if (index < 0) 0 else index
                )
            }
        }

        // The product picked in the OR sheet is the only one the promotion walks through.
        visitActivity?.viewModel?.selectedOrItem?.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                // The picked product becomes the whole walk, so the next "NEXT" reply moves to
                // index 1 and ends it.
                productIds.clear()
                productIds.add(item.id)
                getProduct(isOrPromotion = true, index = 0)
            }
        }
    }

}
