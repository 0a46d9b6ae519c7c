/*
 * Shows a read-only detail screen for a past sales order that arrives as JSON in the fragment
 * arguments, reusing the add-order layout with its editing controls hidden. onViewCreated parses
 * the order, fills the header fields, copies its items into listItemSalesOrder and keeps its tax
 * rate. It then loads promotions for the order's date on a background coroutine. When that load
 * succeeds, the promotions go to the activity-scoped PromotionViewModel and setItemView rebuilds
 * the item rows and totals on the main thread. The promotion-info button serializes soHistory
 * again to open the promotion detail screen, and onDestroy clears the shared promotion state.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.ItemInfoOrder2Binding
import com.torritia.mbi.databinding.ItemInfoPromoBinding
import com.torritia.mbi.databinding.ItemInfoTaxBinding
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel
import com.torritia.mbi.ui.visit.addOrder.PromotionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates the Hilt_SalesOrderHistoryDetailFragment base class, which performs the injection
 * behind the viewModels() and activityViewModels() delegates.
 */
@AndroidEntryPoint(Fragment::class)
class SalesOrderHistoryDetailFragment : Hilt_SalesOrderHistoryDetailFragment() {
    /**
     * Set in onCreateView. Every view access goes through binding?., so a call made before
     * inflation does nothing.
     */
    private var binding: FragmentAddOrderBinding? = null
    private val addOrderViewModel: AddOrderViewModel by viewModels()
    /**
     * Activity-scoped, so its promotion state is shared with other fragments of the same activity
     * until clearData runs in onDestroy.
     */
    private val promotionViewModel by activityViewModels<PromotionViewModel>()
    /**
     * Filled by a cast in onViewCreated, so this fragment must be hosted by VisitActivity or that
     * cast throws a ClassCastException.
     */
    private var visitActivity: VisitActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddOrderBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    /**
     * The parsed order. Its timestamp picks the promotion date, and it is serialized again when
     * the promotion detail screen opens.
     */
    private var soHistory: SalesOrderHistoryDomain? = null
    /**
     * Set by setItemView to the total after discounts and before tax.
     */
    private var totalSales = 0L
    /**
     * The order's tax rate as a fraction, for example 0.11 for 11%. When it is null, setItemView
     * hides the whole promo and tax panel and adds no tax row.
     */
    private var tax: Double? = null

    @SuppressLint("SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            visitActivity = it as VisitActivity
            // Touch the lazy view models so they are created up front
            promotionViewModel
            addOrderViewModel
            val soHistoryString = arguments?.getString("sales_order_history_detail")
            // When the argument is missing, Gson returns null for a null string, so the let block
            // is skipped and the item list stays empty.
            val soHistoryArg = GsonUtils.getGsonParser().fromJson(soHistoryString, SalesOrderHistoryDomain::class.java)
            soHistoryArg?.let { soHistoryDomain ->
                listItemSalesOrder.addAll(soHistoryDomain.salesOrderWithItemsDomain.itemOrders)
                tax = soHistoryDomain.salesOrderWithItemsDomain.salesOrder?.tax
                setContentView(soHistoryDomain)
            }
            soHistory = soHistoryArg
            // Runs on the IO dispatcher and is bound to the view lifecycle, so it is cancelled
            // when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                getPromotion()
            }
        }
    }


    /**
     * Filled once in onViewCreated. Every total and row in setItemView is computed from this list.
     */
    internal val listItemSalesOrder = arrayListOf<ItemOrderDomain>()

    override fun onDestroy() {
        promotionViewModel.clearData()
        super.onDestroy()
    }

    /**
     * Converts the order timestamp to a UTC calendar date such as 2024-03-05. If there is no
     * timestamp, the date is null and the callee falls back to the current date.
     */
    private suspend fun getPromotion() {
        val date = soHistory?.salesOrderWithItemsDomain?.salesOrder?.timestamp?.let { dateTime ->
            DateUtils.setZoneOfZoneDateTime(ZoneOffset.UTC, DateUtils.getZonedDateFromDateTime(dateTime))
                .toString(format = "yyyy-MM-dd")
        }
        getProductPromotionByDate(date)
    }

    /**
     * Only a Success result with non-null data has any effect; other results are ignored. The item
     * rows and totals are drawn only from here, through setItemView.
     */
    private suspend fun getProductPromotionByDate(date: String? = null) {
        val dateString = date ?: DateUtils.getCurrentDateTime().toString(format = "yyyy-MM-dd")
        addOrderViewModel.getProductPromotionByDate(dateString, false).collect { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { listPromo ->
                        promotionViewModel.setPromotions(listPromo)
                        promotionViewModel.setAppliedPromo(listItemSalesOrder)
                        // The flow is collected on IO, so the view rebuild has to switch to the
                        // main thread.
                        withContext(Dispatchers.Main) { setItemView() }
                    }
                }

                else -> Unit
            }
        }
    }


    /**
     * Fills the header from the order. The delivery date is parsed as yyyy-MM-dd and shown as dd
     * MMMM yyyy; a date that does not parse leaves null text.
     */
    private fun setContentView(soDomain: SalesOrderHistoryDomain) {
        binding?.let {

            with(it) {
                tvOrderDate.text = getDateString(soDomain.salesOrderWithItemsDomain.salesOrder?.timestamp) ?: ""
                cvRemark.visibility =
                    if (soDomain.salesOrderWithItemsDomain.salesOrder?.remark.isNullOrBlank()) View.GONE else View.VISIBLE
                edRemarkValue.setText(soDomain.salesOrderWithItemsDomain.salesOrder?.remark ?: "")
                tvDeliveryDateValue.text =
                    soDomain.salesOrderWithItemsDomain.salesOrder?.estimatedDeliveryDate?.let { strDate ->
                        when {
                            strDate.isBlank() -> ""
                            else -> DateUtils.getDateFromString(strDate, "yyyy-MM-dd")?.toString("dd MMMM yyyy")
                        }
                    }
                cvDeliveryDate.visibility =
                    if (soDomain.salesOrderWithItemsDomain.salesOrder?.estimatedDeliveryDate.isNullOrBlank()) View.GONE else View.VISIBLE
                tvOrderNumberValue.text = soDomain.salesOrderWithItemsDomain.salesOrder?.orderNumber ?: ""
                ivBack.setOnClickListener {
                    visitActivity?.onBackPressed()
                }
                // The click acts only while the view is visible. setSavingViewState makes it
                // visible only when promotions apply, so the detail screen cannot open for an
                // order without promotions.
                touchAreaPromoEditInfo.setOnClickListener {
                    when (it.visibility) {
                        View.VISIBLE -> goToDetailSOPromotionDetail()
                    }
                }
                if (soDomain.salesOrderWithItemsDomain.salesOrder?.estimatedDeliveryDate.isNullOrEmpty()) {
                    cvDeliveryDate.visibility = View.GONE
                } else {
                    cvDeliveryDate.visibility = View.VISIBLE
                }
                if (soDomain.salesOrderWithItemsDomain.salesOrder?.remark.isNullOrEmpty()) {
                    cvRemark.visibility = View.GONE
                } else {
                    cvRemark.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Passes the same argument key this fragment reads, along with a non-editable flag.
     */
    private fun goToDetailSOPromotionDetail() {
        val soHistoryJson = GsonUtils.getGsonParser().toJson(soHistory)
        val bundle = Bundle()
        bundle.putBoolean("IS_EDITABLE_KEY", false)
        bundle.putString("sales_order_history_detail", soHistoryJson)
        visitActivity?.apply {
            toSalesOrderPromotionDetailFragment(bundle)
        }
    }

    /**
     * Shows or hides the savings title, the savings amount, the info icon and the touch area
     * together.
     */
    @SuppressLint("ResourceType")
    private fun setSavingViewState(visibility: Int, price: String?) {
        binding?.let {
            it.tvSavingTitle.visibility = visibility
            it.tvSavingPrice.apply {
                this.visibility = visibility
                text = price
            }
            it.ivPromotionInfo.visibility = visibility
            it.touchAreaPromoEditInfo.visibility = visibility
        }
    }

    /**
     * The exact name "Subtotal" selects plain formatting. Any other name is treated as a
     * deduction, so a price of 5000 is shown as the formatted amount inside parentheses, in a
     * fixed text colour.
     */
    @SuppressLint("SetTextI18n", "ResourceType")
    private fun setPromoView(productName: String, price: Long) {
        val inflater = this.layoutInflater
        val infoPromo = ItemInfoPromoBinding.inflate(inflater, binding?.llInfoPromo, false)
        infoPromo.tvName.text = productName
        if (productName != "Subtotal") {
            infoPromo.tvPrice.text = "(${price.toString().toCurrency()})"
            infoPromo.tvPrice.setTextColor(ColorStateList.valueOf(Color.parseColor("#F4364E")))
        } else {
            infoPromo.tvPrice.text = price.toString().toCurrency()
        }
        binding?.llInfoPromo?.addView(infoPromo.root)
    }
    /**
     * Parses the string to epoch milliseconds through DateUtils and formats it in the device's
     * time zone. A null input returns null, which the caller shows as an empty string.
     */
    private fun getDateString(dateTime: String?): String? {
        val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        return dateTime?.let {
            val timeStamp = DateUtils.getDateTimeFromString(it)
            Instant.ofEpochMilli(timeStamp)
        }?.atZone(ZoneId.systemDefault())?.let { zonedDateTime ->
            formatter.format(zonedDateTime)
        }
    }

    /**
     * Floors the rate to a whole percent, so 0.125 becomes 12.5 and is displayed as 12%.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    private fun setTaxView(tax: Double, price: Long) {
        binding?.also {
            val infoPromo = ItemInfoTaxBinding.inflate(layoutInflater, it.llInfoPromo, false)
            val taxValue = (floor(tax * 100)).toInt()
            infoPromo.tvTaxValue.text = "$taxValue%"
            infoPromo.tvPrice.text = price.toString().toCurrency()
            it.llInfoPromo.addView(infoPromo.root)
        }
    }

    /**
     * Both views are hidden when the quantity is zero or less, so unused unit levels take no space
     * in the row.
     */
    private fun setViewVisible(
        productQty: Int,
        tvProductQty: TextView,
        tvProductSubtotal: TextView
    ) {
        tvProductQty.apply {
            visibility = if (productQty > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        tvProductSubtotal.apply {
            visibility = if (productQty > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
    /**
     * Rebuilds the order rows and totals. Example: baseQty 2 at price 1000 plus secondQty 1 with
     * conversion 12 gives 2000 + 12000 = 14000 subtotal. With a discount of 1500.4 and promotions
     * applied, 14000 − 1500 = 12500. A tax of 1375.5 rounds half-even to 1376, so the grand total
     * is 13876.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    internal fun setItemView() {
        var totalCalculationBeforeTax = 0L
        var totalTax = BigDecimal.ZERO
        var totalCalculationAfterTax = 0L
        var totalDiscount = BigDecimal.ZERO

        binding?.also { itemView ->
            itemView.llHeader.visibility =
                if (listItemSalesOrder.isNotEmpty()) View.VISIBLE else View.GONE
            itemView.clGrandTotal.visibility =
                if (listItemSalesOrder.isNotEmpty()) View.VISIBLE else View.GONE
            itemView.ivDeleteOrder.visibility =
                if (listItemSalesOrder.isNotEmpty()) View.VISIBLE else View.GONE
            itemView.tvTitle.text = if (listItemSalesOrder.isNotEmpty()) {
                StringBuilder("Info Order")
            } else {
                StringBuilder("Tambah Order")
            }
            setReadState()

            // Clearing both containers lets repeated calls rebuild the rows without duplicating
            // them.
            itemView.llInfoOrder.removeAllViews()
            itemView.llInfoPromo.removeAllViews()

            listItemSalesOrder.forEach { productSO ->
                val unit1 = productSO.product.baseUnit
                val unit2 = productSO.product.secondUnit
                val unit3 = productSO.product.thirdUnit

                val informationOrderBinding =
                    ItemInfoOrder2Binding.inflate(layoutInflater, itemView.llInfoOrder, false)
                with(informationOrderBinding) {
                    tvProduct.text = productSO.product.name
                    tvBaseQty.text = StringBuilder("${productSO.product.baseQty} ${unit1?.name}")
                    setViewVisible(
                        productQty = productSO.product.baseQty,
                        tvProductQty = tvBaseQty,
                        tvProductSubtotal = tvBaseTotal
                    )
                    // For the base unit the conversion is null, so calculateTotal multiplies by 1.
                    totalCalculationBeforeTax += calculateTotal(
                        productSO.product.baseQty,
                        productSO.product.sellingPrice,
                        conversion = null,
                        tvBaseTotal = tvBaseTotal
                    )
                    tvSecondQty.text =
                        StringBuilder("${productSO.product.secondQty} ${unit2?.name ?: ""}")
                    setViewVisible(
                        productQty = productSO.product.secondQty,
                        tvProductQty = tvSecondQty,
                        tvProductSubtotal = tvSecondTotal
                    )
                    totalCalculationBeforeTax += calculateTotal(
                        qty = productSO.product.secondQty,
                        price = productSO.product.sellingPrice,
                        conversion = productSO.product.secondUnitConversion,
                        tvBaseTotal = tvSecondTotal
                    )
                    tvThirdQty.text =
                        StringBuilder("${productSO.product.thirdQty} ${unit3?.name ?: ""}")
                    setViewVisible(
                        productQty = productSO.product.thirdQty,
                        tvProductQty = tvThirdQty,
                        tvProductSubtotal = tvThirdTotal
                    )
                    totalCalculationBeforeTax += calculateTotal(
                        qty = productSO.product.thirdQty,
                        price = productSO.product.sellingPrice,
                        conversion = productSO.product.thirdUnitConversion,
                        tvBaseTotal = tvThirdTotal
                    )
                }
                itemView.llInfoOrder.addView(informationOrderBinding.root)
            }

            setPromoView("Subtotal", totalCalculationBeforeTax)
            val listApplyPromo = listItemSalesOrder.filter {
                it.promotionsApplied.isNotEmpty()
            }
            // Hiding this container also hides the subtotal row just added and any discount rows
            // that follow.
            if (tax == null) {
                itemView.llInfoPromo.visibility = View.GONE
            } else {
                itemView.llInfoPromo.visibility = View.VISIBLE
            }

            // Discounts are counted only when at least one item has applied promotions. Otherwise
            // every discountAmount is ignored and only tax is summed.
            if (listApplyPromo.isNotEmpty()) {
                listItemSalesOrder.forEach { productOrder ->
                    if (productOrder.discountAmount > BigDecimal.ZERO) {
                        setPromoView(
                            productOrder.product.name,
                            productOrder.discountAmount.toLong()
                        )
                    }
                    totalDiscount += productOrder.discountAmount
                    totalTax += productOrder.taxAmount
                }

                // The discount is rounded once, on the sum, rather than item by item.
                totalCalculationAfterTax = totalCalculationBeforeTax - totalDiscount.setScale(0, RoundingMode.HALF_EVEN).toLong()
                setSavingViewState(
                    View.VISIBLE,
                    totalDiscount.setScale(0, RoundingMode.HALF_EVEN).toLong().toString().toCurrency()
                )
            } else {
                totalCalculationAfterTax = totalCalculationBeforeTax
                listItemSalesOrder.forEach { productOrder ->
                    totalTax += productOrder.taxAmount
                }
                setSavingViewState(View.GONE, null)
            }
            // Tax is summed unrounded across items and rounded half-even only here, so 2.5 becomes
            // 2 and 3.5 becomes 4.
            val roundedTax = totalTax.setScale(0, RoundingMode.HALF_EVEN).toLong()
            tax?.let { setTaxView(tax = it, price = roundedTax) }
            // Holds the amount before tax. The two total labels below include the rounded tax.
            totalSales = totalCalculationAfterTax
            itemView.tvGrandTotalPrice.text = (totalCalculationAfterTax + roundedTax).toString().toCurrency()
            itemView.tvTotalValue.text =
                StringBuilder((totalCalculationAfterTax + roundedTax).toString().toCurrency())
            itemView.tvTotalProduct.text =
                StringBuilder("${listItemSalesOrder.size} Produk Terjual")
        }
    }
    /**
     * Returns qty × conversion × price and writes it to the given view. qty is widened to Long
     * first, so the whole product is computed in Long. Example: 3 × 24 × 1500 gives 108000.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    private fun calculateTotal(
        qty: Int,
        price: Int,
        conversion: Int?,
        tvBaseTotal: TextView
    ): Long {
        val calculate = qty.toLong() * (conversion ?: 1) * price
        tvBaseTotal.text = calculate.toString().toCurrency()
        return calculate
    }
    /**
     * Hides the add, save, delete and date-picker controls, and stops the remark field from taking
     * focus, clicks or long clicks, so it stays display-only.
     */
    private fun setReadState() {
        binding?.let { itemView ->
            itemView.clAddOrderItems.visibility = View.GONE
            itemView.clSave.visibility = View.GONE
            itemView.ivDeleteOrder.visibility = View.GONE
            itemView.ivDatePicker.visibility = View.GONE
            with(itemView.edRemarkValue) {
                isClickable = false
                isFocusable = false
                isCursorVisible = false
                isLongClickable = false
            }
        }
    }
}
