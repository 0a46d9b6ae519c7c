/*
 * Shows one product promotion: the fragment reads a promotion id from its arguments, collects that
 * promotion from DetailPromoViewModel, and on a Success result fills the view binding with name,
 * end date, description, HTML-formatted sales conditions, promotion group, and discount or bonus
 * text. The binding lives only between onCreateView and onDestroyView, and every view access goes
 * through binding?.let. The flags canShowGroup and canShowDiscountLimit are set while a result is
 * applied and read by showOrHideDetail, so they must be set before any expand or collapse. The
 * see-more link then toggles the detail rows, using the condition text's current visibility as the
 * expanded state.
 */
package com.torritia.mbi.ui.dashboard.detailNews

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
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
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.extension.toString
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.news.detailPromo.DetailPromoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class DetailPromoDashboardFragment : Hilt_DetailPromoDashboardFragment() {
    /**
     * Null outside the view lifecycle, so calls that arrive after onDestroyView change nothing.
     */
    private var binding: FragmentDetailPromoBinding? = null
    /**
     * Set in onViewCreated and used for hiding the bottom navigation and for the back button.
     */
    private var mainActivity: MainActivity? = null
    private val viewModel: DetailPromoViewModel by viewModels()
    /**
     * Zero means no id was passed, and in that case nothing is loaded.
     */
    private var promotionId: Long = 0L
    /**
     * Written by setPromoGroup; when false, expanding the details leaves the empty group rows
     * hidden.
     */
    private var canShowGroup = false
    /**
     * False for TIERED_DISCOUNT because getPromotionTierText already appends the limit text into
     * the discount value.
     */
    private var canShowDiscountLimit = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentDetailPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The host must be MainActivity, since this cast throws for any other activity.
            mainActivity = (activity as MainActivity)
            // make sure the view model is created
            viewModel
            // A missing bundle or key both give 0L, which skips the load below.
            promotionId = arguments?.getLong("PROMOTION_ID") ?: 0L
            if (promotionId != 0L) {
                getProductPromotionById(promotionId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the navigation is hidden again when the user returns to this
        // screen.
        mainActivity?.hideBottomNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // itself stays alive.
        binding = null
    }

    private fun getProductPromotionById(id: Long) {
        // Collection runs in the view lifecycle scope, so it is cancelled with the view. Each
        // emission switches to Main before touching views. Non-success results, and Success with
        // null data, are ignored.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getProductPromotionById(id).collect {
                withContext(Dispatchers.Main) {
                    when (it) {
                        is Resource.Success -> {
                            it.data?.let { promoData ->
                                canShowDiscountLimit = promoData.type != "TIERED_DISCOUNT"
                                setToView(promoData)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun showOrHidePromotionGroup(visibility: Int) {
        binding?.let {
            it.ivPromoGroup.visibility = visibility
            it.tvPromoGroupTitle.visibility = visibility
            it.tvPromoGroupValue.visibility = visibility
        }
    }

    private fun showTvMoreOrLess() {
        binding?.let {
            // The condition text's visibility is the toggle state. After setToView it is VISIBLE,
            // so the first tap collapses the rows and the label becomes extend_promo.
            val isShowing = it.tvConditionValue.visibility == View.VISIBLE
            // ORing the flag is idempotent, so repeated taps keep exactly one underline.
            it.tvSeeMoreOrLess.paintFlags = it.tvSeeMoreOrLess.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            if (isShowing) {
                showOrHideDetail(View.GONE)
                it.tvSeeMoreOrLess.text = getString(R.string.extend_promo)
            } else {
                showOrHideDetail(View.VISIBLE)
                it.tvSeeMoreOrLess.text = getString(R.string.hide_promo)
            }
        }
    }

    private fun showOrHideDetail(visibility: Int) {
        binding?.let {
            if (canShowGroup) {
                showOrHidePromotionGroup(visibility)
            }
            it.ivCondition.visibility = visibility
            it.tvConditionTitle.visibility = visibility
            it.tvConditionValue.visibility = visibility
            it.ivDiscount.visibility = visibility
            it.tvDiscountTitle.visibility = visibility
            it.tvDiscountValue.visibility = visibility
            // When the limit is not allowed it is forced GONE, even on expand.
            it.tvDiscountLimit.visibility = if (canShowDiscountLimit) visibility else View.GONE
        }
    }

    private fun setToView(promotion: ProductPromotionDomain) {
        binding?.let {
            it.tvTitle.text = "Detail Promo"
            it.tvName.text = promotion.name
            // The end date is parsed as yyyy-MM-dd and shown as day, full month name and year. If
            // parsing yields null, the text is set to null and the view shows nothing.
            it.tvEndDateValue.text = DateUtils.getDateFromString(promotion.endDate, "yyyy-MM-dd")?.toString(
                "dd MMMM yyyy")
            it.tvDescription.text = promotion.description
            // API 24 and above take an explicit legacy mode; older versions only have the
            // one-argument overload.
            it.tvConditionValue.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getPromoDetailText(promotion.salesCondition, false), FROM_HTML_MODE_LEGACY) } else {
                Html.fromHtml(getPromoDetailText(promotion.salesCondition, false))
            }
            setPromoGroup(promotion)

            // The screen starts expanded, and the label is set to hide_promo to match that state.
            showOrHideDetail(View.VISIBLE)
            it.tvSeeMoreOrLess.paintFlags = it.tvSeeMoreOrLess.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            it.tvSeeMoreOrLess.text = getString(R.string.hide_promo)
            // Each Success emission replaces the earlier listener rather than adding another.
            it.tvSeeMoreOrLess.setOnClickListener { _ ->
                showTvMoreOrLess()
            }

            it.ivBack.setOnClickListener {
                mainActivity?.onBackPressed()
            }

            setDiscountOrBonusProduct(promotion)
        }
    }

    /**
     * Builds HTML from a rules tree. RulesItemDomain entries are leaves, and nested
     * SalesConditionDomain entries recurse and are wrapped in parentheses. For example, a non-OR
     * condition with rules A (minQty 2) and B (minQty 1) gives "<b>2 A</b><br>+ <b>1 B</b>". Under
     * OR, only product names are shown, joined by "atau ". Any other rule type adds no text but
     * still receives a <br> separator.
     */
    private fun getPromoDetailText(salesCondition: SalesConditionDomain, isChild: Boolean): String {
        val str = buildString {
            salesCondition.rules.forEachIndexed { index, rule ->
                when (rule) {
                    is RulesItemDomain -> {
                        if (salesCondition.condition == "OR") {
                            if (index > 0) {
                                append("atau ")
                            }
                            append("<b>${rule.productName}</b>")
                        } else {
                            if (index > 0) {
                                append("+ ")
                            }
                            append("<b>${rule.minQty} ${rule.productName}</b>")
                        }
                    }
                    is SalesConditionDomain -> {
                        // A nested group takes its joiner from the parent's condition, not its
                        // own.
                        if (salesCondition.condition == "OR" && index > 0) {
                            append("atau ")
                        } else if (index > 0) {
                            append("+ ")
                        }
                        append("( ")
                        append(getPromoDetailText(rule, true))
                        append(" )")
                    }
                    else -> {}
                }
                // The separator goes between rules only, never after the last one.
                if (index < salesCondition.rules.size - 1) {
                    append("<br>")
                }
            }
            if (salesCondition.combinedQty != null) {
                // Nested groups get a lowercase italic line; the top level wraps it in parentheses
                // instead. No line is added when combinedQty is null.
                if (isChild) {
                    append("<br><em>minimum pembelian ${salesCondition.combinedQty} Pcs</em>")
                } else {
                    append("<br>( <em>Minimum pembelian ${salesCondition.combinedQty} Pcs</em> )")
                }
            }
        }

        return str
    }

    /**
     * When warehouses, channels and categories are all empty, the group is hidden and disabled.
     * Otherwise each non-empty list becomes a bold heading, a <br>, and comma-joined names. For
     * example, warehouses [X, Y] and categories [Z] give
     * "<b>Divisi:</b><br>X,Y<br><br><b>Kategori:</b><br>Z".
     */
    private fun setPromoGroup(promotion: ProductPromotionDomain) {
        if (promotion.warehouses.isEmpty() && promotion.channels.isEmpty() && promotion.categories.isEmpty()) {
            canShowGroup = false
            showOrHidePromotionGroup(View.GONE)
        } else {
            canShowGroup = true
            val builder = StringBuilder()
            if (promotion.warehouses.isNotEmpty()) {
                builder.append("<b>Divisi:</b>")
                promotion.warehouses.forEachIndexed { index, warehouse ->
                    if (index == 0) {
                        builder.append("<br>")
                    } else {
                        builder.append(",")
                    }
                    builder.append(warehouse.name)
                }
            }
            if (promotion.channels.isNotEmpty()) {
                // A non-empty builder means an earlier section was written, so a blank line
                // separates the two.
                if (builder.isNotEmpty()) {
                    builder.append("<br><br>")
                }
                builder.append("<b>Channel:</b>")
                promotion.channels.forEachIndexed { index, channel ->
                    if (index == 0) {
                        builder.append("<br>")
                    } else {
                        builder.append(",")
                    }
                    builder.append(channel.name)
                }
            }
            if (promotion.categories.isNotEmpty()) {
                if (builder.isNotEmpty()) {
                    builder.append("<br><br>")
                }
                builder.append("<b>Kategori:</b>")
                promotion.categories.forEachIndexed { index, customer ->
                    if (index == 0) {
                        builder.append("<br>")
                    } else {
                        builder.append(",")
                    }
                    builder.append(customer.name)
                }
            }

            // Visibility is not changed here; setToView's later showOrHideDetail call reveals the
            // group because canShowGroup is now true.
            binding?.let { bind ->
                bind.tvPromoGroupValue?.let { tvGroup ->
                    tvGroup.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(builder.toString(), FROM_HTML_MODE_LEGACY) } else {
                        Html.fromHtml(builder.toString())
                    }
                }
            }
        }
    }

    /**
     * Only three type strings are handled; any other type leaves the discount texts as laid out.
     * TIERED_DISCOUNT skips tvDiscountLimit because that view stays hidden.
     */
    private fun setDiscountOrBonusProduct(promotion: ProductPromotionDomain) {
        binding?.let {
            when(promotion.type) {
                "BONUS_PRODUCT" -> {
                    it.tvDiscountTitle.text = "Gratis"
                    it.tvDiscountValue.text = "${promotion.bonusProductQty} produk termurah sesuai pembelian"
                    it.tvDiscountLimit.text = viewModel.getPromotionLimitText(promotion)
                }
                "SIMPLE_DISCOUNT" -> {
                    it.tvDiscountTitle.text = "Diskon"
                    // discount is a fraction shown with one decimal, so 0.125 becomes "12.5 %".
                    // When a cap exists, the cap is passed through toCurrency and both values are
                    // placed into the new_discount_with_limit string.
                    it.tvDiscountValue.text = if (promotion.discountAmountLimit != null) {
                        getString(
                            R.string.new_discount_with_limit,
                            "${String.format("%.1f", promotion.discount * 100)} %",
                            promotion.discountAmountLimit.toString().toCurrency()
                        )
                    } else {
                        "${String.format("%.1f", promotion.discount * 100)} %"
                    }
                    it.tvDiscountLimit.text = viewModel.getPromotionLimitText(promotion)
                }
                "TIERED_DISCOUNT" -> {
                    it.tvDiscountTitle.text = "Diskon"
                    it.tvDiscountValue.text = getPromotionTierText(promotion)
                }
            }
        }
    }

    /**
     * Writes one line per tier as "≥ amount = discount %", with the amount passed through
     * toCurrency. A tier with discount 0.05 shows "5.0 %". The limit text follows on the last
     * line, and every line ends with a newline.
     */
    private fun getPromotionTierText(promotion: ProductPromotionDomain): String {
        val builder = StringBuilder()
        promotion.discountTiers.forEach { tier ->
            val amount = tier.purchaseAmount.toString().toCurrency()
            val discount = String.format("%.1f", tier.discount * 100)
            builder.append("\u2265 $amount = $discount %\n")
        }
        builder.append("${viewModel.getPromotionLimitText(promotion)}\n")
        return builder.toString()
    }
}
