/*
 * Shows the details of one promotion whose id arrives in the fragment arguments. onViewCreated
 * reads the id and, when it is nonzero, collects the view model's promotion flow on the IO
 * dispatcher, switching to the main thread to bind each successful result through setToView.
 * setToView fills the header, the condition HTML, the promo group and the discount section, and
 * wires the see-more toggle and the back button. Binding sets canShowGroup and
 * canShowDiscountLimit, which showOrHideDetail reads later, so a promotion must be bound before
 * the toggle runs. Every view access goes through the nullable binding, which is cleared in
 * onDestroyView.
 */
package com.torritia.mbi.ui.news.detailPromo

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentDetailPromoBinding
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.news.NewsActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val TAG = "DetailPromoFragment"

@AndroidEntryPoint(Fragment::class)
class DetailPromoFragment : Hilt_DetailPromoFragment() {

    private var _binding: FragmentDetailPromoBinding? = null
    /**
     * The getter returns a nullable binding, so every safe-call access after onDestroyView quietly
     * does nothing.
     */
    private val binding get() = _binding
    private val viewModel: DetailPromoViewModel by viewModels()
    private var promotionId = 0L
    /**
     * setPromoGroup sets this. While it is false, the group rows stay GONE even when the detail
     * section is expanded.
     */
    private var canShowGroup = false
    /**
     * This is false for TIERED_DISCOUNT because getPromotionTierText already appends the limit
     * line to the discount value, so the separate limit row would repeat it.
     */
    var canShowDiscountLimit = false
    private var newsActivity: NewsActivity? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentDetailPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws ClassCastException if the fragment is hosted by any activity other
            // than NewsActivity.
            newsActivity = (activity as NewsActivity)
            // Touch the lazy delegate so the view model is created up front
            viewModel
            // A missing argument gives 0, which is treated as "no promotion", so nothing is loaded
            // and the views keep their layout defaults.
            promotionId = arguments?.getLong("PROMOTION_ID") ?: 0L

            if (promotionId != 0L) {
                getProductPromotionById(promotionId)
            }

        }
    }

    private fun getProductPromotionById(id: Long) {
        // The scope is tied to the view lifecycle, so collection is cancelled when the view is
        // destroyed and cannot reach a cleared binding through a late emission.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getProductPromotionById(id).collect {
                withContext(Dispatchers.Main) {
                    // Only a Success with non-null data changes the UI. Loading and error states,
                    // and a Success without data, are ignored. Each Success rebinds the whole view
                    // and resets the toggle to expanded.
                    when (it) {
                        is Resource.Success -> {
                            it.data?.let { response ->
                                canShowDiscountLimit =
                                    response.type != "TIERED_DISCOUNT"
                                setToView(response)
                            }
                        }
                        else -> {}
                    }
                }

            }
        }
    }

    private fun showOrHidePromotionGroup(value: Int) {
        binding?.apply {
            ivPromoGroup.visibility = value
            tvPromoGroupTitle.visibility = value
            tvPromoGroupValue.visibility = value
        }
    }

    private fun showTvMoreOrLess() {
        binding?.apply {
            // The visibility of the condition value stands in for the toggle state: visible means
            // expanded, so a click collapses, and anything else expands.
            val show = tvConditionValue.visibility
            // OR-ing the flag is idempotent, so setting the underline again on every click does no
            // harm.
            tvSeeMoreOrLess.paintFlags = tvSeeMoreOrLess.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            if (show == View.VISIBLE) {
                showOrHideDetail(View.GONE)
                tvSeeMoreOrLess.text = getString(R.string.extend_promo)
            } else {
                showOrHideDetail(View.VISIBLE)
                tvSeeMoreOrLess.text = getString(R.string.hide_promo)
            }
        }
    }

    private fun showOrHideDetail(value: Int) {
        binding?.apply {
            // The group rows follow the toggle only when setPromoGroup found warehouses, channels
            // or categories. Otherwise they stay hidden.
            if (canShowGroup) showOrHidePromotionGroup(value)
            ivCondition.visibility = value
            tvConditionTitle.visibility = value
            tvConditionValue.visibility = value

            ivDiscount.visibility = value
            tvDiscountTitle.visibility = value
            tvDiscountValue.visibility = value
            // The limit row is forced to GONE for tiered discounts whatever value is passed.
            tvDiscountLimit.visibility = if (!canShowDiscountLimit) View.GONE else value

        }
    }

    fun setToView(promotion: ProductPromotionDomain) {
        binding?.apply {
            tvTitle.text = StringBuilder("Detail Promo")
            tvName.text = promotion.name

            // The end date is parsed as yyyy-MM-dd and shown as day, full month name and year. If
            // parsing yields null, the label text becomes null.
            val formatedDate = DateUtils.getDateFromString(promotion.endDate, "yyyy-MM-dd")
            tvEndDateValue.text = formatedDate?.toString("dd MMMM yyyy")

            tvDescription.text = promotion.description

            tvConditionValue.apply {
                // API 24 and higher use the overload that takes flags. Older versions fall back to
                // the single-argument fromHtml.
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        viewModel.getPromoDetailText(
                            promotion.salesCondition,
                            false
                        ), Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(viewModel.getPromoDetailText(promotion.salesCondition, false))
                }
            }

            // This must run before showOrHideDetail so that canShowGroup reflects this promotion
            // rather than a previous one.
            setPromoGroup(promotion)

            // The detail section starts expanded, so the label offers to hide it.
            showOrHideDetail(View.VISIBLE)
            tvSeeMoreOrLess.paintFlags = tvSeeMoreOrLess.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tvSeeMoreOrLess.text = getString(R.string.hide_promo)
            tvSeeMoreOrLess.setOnClickListener {
                showTvMoreOrLess()
            }

            ivBack.setOnClickListener {
                newsActivity?.onBackPressed()
            }

            setDiscountOrBonusProduct(promotion)
        }
    }

    private fun setPromoGroup(promotion: ProductPromotionDomain) {
        // The group is shown only if at least one of the three lists has entries.
        if (promotion.warehouses.isEmpty() && promotion.channels.isEmpty() && promotion.categories.isEmpty()) {
            canShowGroup = false
            showOrHidePromotionGroup(View.GONE)
        } else {
            canShowGroup = true
            val stringBuilder = StringBuilder()
            // Each section is a bold heading, a line break, then comma-joined names with no space.
            // Warehouses A and B plus channel C give
            // "<b>Warehouse:</b><br>A,B<br><br><b>Channel:</b><br>C".
            if (promotion.warehouses.isNotEmpty()) {
                stringBuilder.append("<b>Warehouse:</b>")
                promotion.warehouses.forEachIndexed { index, salesCondition ->
                    if (index == 0) {
                        stringBuilder.append("<br>")
                    } else {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(salesCondition.name)
                }
            }
            if (promotion.channels.isNotEmpty()) {
                // The blank-line separator is added only when an earlier section was already
                // written, so the text never starts with breaks.
                if (stringBuilder.isNotEmpty()) stringBuilder.append("<br><br>")
                stringBuilder.append("<b>Channel:</b>")
                promotion.channels.forEachIndexed { index, salesCondition ->
                    if (index == 0) {
                        stringBuilder.append("<br>")
                    } else {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(salesCondition.name)
                }
            }
            if (promotion.categories.isNotEmpty()) {
                if (stringBuilder.isNotEmpty()) stringBuilder.append("<br><br>")
                stringBuilder.append("<b>Kategori:</b>")
                promotion.categories.forEachIndexed { index, salesCondition ->
                    if (index == 0) {
                        stringBuilder.append("<br>")
                    } else {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(salesCondition.name)
                }
            }
            binding?.tvPromoGroupValue?.apply {
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(stringBuilder.toString())
                }
            }
        }
    }

    private fun setDiscountOrBonusProduct(promotion: ProductPromotionDomain) {
        binding?.apply {
            // Any other type leaves the discount title and value as they were, and the limit text
            // unset.
            when (promotion.type) {
                "SIMPLE_DISCOUNT" -> {
                    tvDiscountTitle.text = StringBuilder("Diskon")
                    // discount is a fraction, so 0.125 becomes "12.5 %". String.format uses the
                    // default locale, so the decimal separator may be a comma.
                    tvDiscountValue.text = if (promotion.discountAmountLimit != null) {
                        getString(
                            R.string.new_discount_with_limit,
                            "${String.format("%.1f", promotion.discount * 100)} %",
                            promotion.discountAmountLimit.toString().toCurrency()
                        )
                    } else {
                        "${String.format("%.1f", promotion.discount * 100)} %"
                    }
                    // Simple and bonus promotions put the limit in its own row. The tiered branch
                    // leaves that row's text unset, since the row is hidden for tiered promotions.
                    tvDiscountLimit.text = viewModel.getPromotionLimitText(promotion)
                }
                "TIERED_DISCOUNT" -> {
                    tvDiscountTitle.text = StringBuilder("Diskon")
                    tvDiscountValue.text = getPromotionTierText(promotion)
                }
                "BONUS_PRODUCT" -> {
                    tvDiscountTitle.text = StringBuilder("Gratis")
                    tvDiscountValue.text =
                        "${promotion.bonusProductQty} produk termurah sesuai pembelian"

                    tvDiscountLimit.text = viewModel.getPromotionLimitText(promotion)

                }
            }
        }
    }

    private fun getPromotionTierText(promotion: ProductPromotionDomain): String {
        val stringBuilder = StringBuilder()
        // Each tier adds one line, "≥ <formatted purchaseAmount> = <percent> %". A tier with
        // discount 0.05 ends in "= 5.0 %".
        promotion.discountTiers.forEach {
            stringBuilder.append(
                "\u2265 ${it.purchaseAmount.toString().toCurrency()} = ${
                    String.format(
                        "%.1f",
                        it.discount * 100
                    )
                } %\n"
            )
        }
        // The limit text is appended after the tiers with its own trailing newline. This is the
        // reason canShowDiscountLimit is false for tiered promotions.
        stringBuilder.append("${viewModel.getPromotionLimitText(promotion)}\n")
        return stringBuilder.toString()
    }
}
