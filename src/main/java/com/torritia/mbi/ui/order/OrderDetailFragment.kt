/*
 * Shows one saved sales order in read-only form. onViewCreated reads the order number and tax rate
 * from the arguments, hides the editing controls and then starts loading. OrderViewModel supplies
 * the order with its items, which are copied into listItemSalesOrder. Promotions for the current
 * day are then fetched through AddOrderViewModel and stored in the activity-scoped
 * PromotionViewModel. Finally, on the main thread, setContentView fills the header fields and
 * setItemView rebuilds the item rows, discount rows, tax row and totals from that list.
 * PromotionViewModel is cleared when the fragment is destroyed.
 */
package com.torritia.mbi.ui.order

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
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.ItemInfoOrder2Binding
import com.torritia.mbi.databinding.ItemInfoPromoBinding
import com.torritia.mbi.databinding.ItemInfoTaxBinding
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel
import com.torritia.mbi.ui.visit.addOrder.PromotionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class OrderDetailFragment : Hilt_OrderDetailFragment() {

    /**
     * Holds the inflated layout. Every later method reaches it through ?. so a missing binding
     * turns view updates into no-ops.
     */
    private var binding: FragmentAddOrderBinding? = null

    /**
     * Scoped to the hosting activity, so it is shared with other fragments of OrderActivity.
     */
    val viewModel: OrderViewModel by activityViewModels()
    /**
     * Scoped to this fragment only; it is used here just to fetch promotions.
     */
    private val addOrderViewModel: AddOrderViewModel by viewModels()
    /**
     * Activity-scoped promotion state that this fragment fills. onDestroy clears it so it does not
     * outlive the screen.
     */
    internal val promotionViewModel: PromotionViewModel by activityViewModels()

    /**
     * Tax rate parsed from the ORDER_TAX argument. When null, setItemView hides the promotion/tax
     * block and adds no tax row.
     */
    private var tax: Double? = null
    /**
     * Items of the loaded order. It is replaced on each successful load, handed to
     * setAppliedPromo, and iterated by setItemView.
     */
    internal val listItemSalesOrder = ArrayList<ItemOrderDomain>()
    private var orderActivity: OrderActivity? = null
    /**
     * Grand total after discount but before tax, stored at the end of setItemView.
     */
    private var totalSales: Long = 0L

    /**
     * Order number from the ORDER_DETAIL argument, or empty when the argument is absent.
     */
    private var salesOrderNumber = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddOrderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            orderActivity = activity as OrderActivity
            // Touching each lazy delegate creates the view models here, on the main thread, before
            // getSalesOrderItems reads them from an IO coroutine.
            viewModel
            addOrderViewModel
            promotionViewModel
            salesOrderNumber = arguments?.getString("ORDER_DETAIL") ?: ""
            tax = arguments?.getString("ORDER_TAX")?.toDouble()
            // Runs before loading so the editing controls are hidden while the data arrives.
            setReadState()
            getSalesOrderItems()
        }
    }

    override fun onDestroy() {
        promotionViewModel.clearData()
        super.onDestroy()
    }

    private fun getSalesOrderItems() {
        // The coroutine is bound to the view lifecycle and is cancelled when the view is
        // destroyed. Emissions other than Resource.Success with non-null data are ignored.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getSalesOrderWithItem(salesOrderNumber).collect {
                if (it is Resource.Success) {
                    it.data?.let { order ->
                        listItemSalesOrder.clear()
                        listItemSalesOrder.addAll(order.itemOrders)
                        // This suspends inside the outer collect, so later order emissions wait
                        // until the promotion flow finishes its own collection.
                        getProductPromotionByDate(salesOrderWithItemsDomain = order)
                    }
                }
            }
        }
    }

    /**
     * date defaults to today in yyyy-MM-dd form. Every successful promotion emission stores the
     * promotions, passes the current item list to setAppliedPromo, and then redraws both header
     * and items on the main thread.
     */
    internal suspend fun getProductPromotionByDate(
        date: String? = null,
        salesOrderWithItemsDomain: SalesOrderWithItemsDomain
    ) {
        addOrderViewModel.getProductPromotionByDate(
            date ?: DateUtils.getCurrentDateTime().toString("yyyy-MM-dd"), false
        ).collect {
            if (it is Resource.Success) {
                it.data?.let { promotions ->
                    promotionViewModel.setPromotions(promotions)
                    promotionViewModel.setAppliedPromo(listItemSalesOrder)
                    // Views may only be touched on the main thread, while this collector runs on
                    // the IO dispatcher.
                    withContext(Dispatchers.Main) {
                        setContentView(salesOrderWithItemsDomain)
                        setItemView()
                    }
                }
            }
        }
    }

    /**
     * Converts a stored timestamp to epoch millis through DateUtils and formats it in the device
     * time zone. Month names come from the default locale, because ofPattern is given no locale.
     */
    private fun getDateString(timestamp: String?): String? {
        val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")

        return if (timestamp == null) null else {
            val instant = Instant.ofEpochMilli(DateUtils.getDateTimeFromString(timestamp))
            formatter.format(instant.atZone(ZoneId.systemDefault()))
        }
    }

    internal fun setContentView(data: SalesOrderWithItemsDomain) {
        binding?.apply {
            tvOrderDate.text = getDateString(data.salesOrder?.timestamp) ?: ""
            // let (not ?.let) runs even for a null remark. It sets the card visibility and returns
            // an empty string in place of null.
            edRemarkValue.setText(data.salesOrder?.remark.let {
                if (it.isNullOrBlank()) {
                    cvRemark.visibility = View.GONE
                } else cvRemark.visibility = View.VISIBLE
                it ?: ""
            })
            // Evaluates to null when there is no sales order or no delivery date, and to "" for a
            // blank date. Otherwise it reformats yyyy-MM-dd to dd MMMM yyyy, which yields null if
            // DateUtils cannot parse the value.
            tvDeliveryDateValue.text = data.salesOrder?.run {
                estimatedDeliveryDate.let {
                    if (it == null) return@run null
                    if (it.isBlank()) return@run ""
                    DateUtils.getDateFromString(it, "yyyy-MM-dd")?.toString("dd MMMM yyyy")
                }
            }
            if (data.salesOrder?.estimatedDeliveryDate.isNullOrBlank()) {
                cvDeliveryDate.visibility = View.GONE
            } else cvDeliveryDate.visibility = View.VISIBLE
            tvOrderNumberValue.text = data.salesOrder?.run {
                orderNumber
            } ?: ""
            ivBack.setOnClickListener {
                orderActivity?.onBackPressed()
            }

            // These checks run after the isNullOrBlank checks above, so they set the final
            // visibility of both cards. A whitespace-only value counts as present here.
            if (data.salesOrder?.estimatedDeliveryDate.isNullOrEmpty()) {
                cvDeliveryDate.visibility = View.GONE
            } else cvDeliveryDate.visibility = View.VISIBLE

            if (data.salesOrder?.remark.isNullOrEmpty()) {
                cvRemark.visibility = View.GONE
            } else cvRemark.visibility = View.VISIBLE

            // setSavingViewState hides this area when no item has promotions, so the detail screen
            // opens only when savings are shown.
            touchAreaPromoEditInfo.setOnClickListener {
                if (it.visibility == View.VISIBLE) goToDetailSOPromotionDetail()
            }
        }

    }

    /**
     * Opens the promotion detail for this order with editing disabled.
     */
    private fun goToDetailSOPromotionDetail() {
        val bundle = Bundle().apply {
            putBoolean("IS_EDITABLE_KEY", false)
            putString("so_number", salesOrderNumber)
        }
        (activity as OrderActivity).toSalesOrderPromotionDetailFragment(bundle)
    }

    /**
     * Rebuilds the whole summary from listItemSalesOrder. The removeAllViews calls below make
     * repeated calls replace rows rather than stack them.
     */
    internal fun setItemView() {
        binding?.apply {
            layoutInflater.let { inflater ->
                llHeader.visibility = if (listItemSalesOrder.isNotEmpty()) View.VISIBLE else View.GONE
                clGrandTotal.visibility = if (listItemSalesOrder.isNotEmpty()) View.VISIBLE else View.GONE
                tvTitle.text = if (listItemSalesOrder.isNotEmpty()) "Info Order" else "Tambah Order"
                var grandTotal: Long = 0

                llInfoOrder.removeAllViews()
                llInfoPromo.removeAllViews()

                for (itemOrder in listItemSalesOrder) {
                    val baseUnit = itemOrder.product.baseUnit
                    val secondUnit = itemOrder.product.secondUnit
                    val thirdUnit = itemOrder.product.thirdUnit
                    val bindings = ItemInfoOrder2Binding.inflate(inflater, llInfoOrder, false)
                    bindings.tvProduct.text = itemOrder.product.name
                    bindings.tvBaseQty.text = "${itemOrder.product.baseQty} ${baseUnit?.name}"
                    setViewVisible(itemOrder.product.baseQty, bindings.tvBaseQty, bindings.tvBaseTotal)
                    // A base unit has no conversion, so calculateTotal treats it as 1. For
                    // example, baseQty 2 at price 1000 gives 2000, and secondQty 1 with conversion
                    // 12 gives 12000, for an item total of 14000.
                    val baseTotal = itemOrder.product.run {
                        calculateTotal(baseQty, sellingPrice, null, bindings.tvBaseTotal)
                    }

                    bindings.tvSecondQty.text = "${itemOrder.product.secondQty} ${secondUnit?.name ?: ""}"
                    setViewVisible(itemOrder.product.secondQty, bindings.tvSecondQty, bindings.tvSecondTotal)
                    val secondTotal = itemOrder.product.run {
                        calculateTotal(secondQty, sellingPrice, secondUnitConversion, bindings.tvSecondTotal)
                    }

                    bindings.tvThirdQty.text = "${itemOrder.product.thirdQty} ${thirdUnit?.name ?: ""}"
                    setViewVisible(itemOrder.product.thirdQty, bindings.tvThirdQty, bindings.tvThirdTotal)
                    val thirdTotal = itemOrder.product.run {
                        calculateTotal(thirdQty, sellingPrice, thirdUnitConversion, bindings.tvThirdTotal)
                    }

                    grandTotal += (baseTotal + secondTotal + thirdTotal)
                    llInfoOrder.addView(bindings.root)
                }

                // Accumulated from every item's discountAmount, even though only items with
                // applied promotions make listPromo non-empty.
                var discount = BigDecimal.ZERO

                val listPromo = mutableListOf<ItemOrderDomain>()
                listItemSalesOrder.forEach { order ->
                    if (order.promotionsApplied.isNotEmpty()) {
                        listPromo.add(order)
                    }
                }

                // Only the container's visibility depends on tax; the subtotal and discount rows
                // below are still added to it.
                if (tax == null) {
                    llInfoPromo.visibility = View.GONE
                } else llInfoPromo.visibility = View.VISIBLE
                setPromoView("Subtotal", grandTotal)
                if (listPromo.isNotEmpty()) {
                    listItemSalesOrder.onEach { order ->
                        if (order.discountAmount > BigDecimal.ZERO)
                            // Each row shows the item discount truncated by toLong, while the
                            // grand total subtracts the rounded sum. For example, discounts of
                            // 1500.5 and 499.5 show as 1500 and 499, but 2000 is subtracted.
                            setPromoView(order.product.name, order.discountAmount.toLong())

                        discount += order.discountAmount
                    }
                    // HALF_EVEN rounds halves to the even neighbour: 2500.5 becomes 2500 and
                    // 2501.5 becomes 2502.
                    grandTotal -= discount.setScale(0, RoundingMode.HALF_EVEN).toLong()
                    setSavingViewState(View.VISIBLE, discount.setScale(0, RoundingMode.HALF_EVEN).toLong().toString().toCurrency())
                } else {
                    setSavingViewState(View.GONE, null)
                }

                // The tax amount is summed from the items themselves. The tax rate is used only to
                // label the tax row.
                var taxAmount = BigDecimal.ZERO
                listItemSalesOrder.onEach { order ->
                    taxAmount += order.taxAmount
                }
                val taxAmountLong = taxAmount.setScale(0, RoundingMode.HALF_EVEN).toLong()

                tax?.let {
                    setTaxView(it, taxAmountLong)
                }
                totalSales = grandTotal
                tvGrandTotalPrice.text = (grandTotal + taxAmountLong).toString().toCurrency()

                val total = grandTotal.plus(taxAmountLong)
                tvTotalValue.text = total.toString().toCurrency()
                tvTotalProduct.text = "${listItemSalesOrder.size} Produk Terjual"

            }
        }
    }

    /**
     * Shows or hides the savings label, amount, info icon and tap area together, so the tap area
     * never stays active without the amount.
     */
    private fun setSavingViewState(visibility: Int, price: String?) {
        binding?.apply {
            tvSavingTitle.visibility = visibility
            tvSavingPrice.apply {
                this.visibility = visibility
                text = price
            }
            ivPromotionInfo.visibility = visibility
            touchAreaPromoEditInfo.visibility = visibility
        }
    }

    /**
     * Row style is chosen by label text. The exact name "Subtotal" shows a plain amount, and any
     * other name shows the amount in parentheses in a fixed highlight colour.
     */
    private fun setPromoView(name: String?, price: Long) {
        val inflater = layoutInflater
        ItemInfoPromoBinding.inflate(inflater, binding?.llInfoPromo, false).apply {
            tvName.text = name
            if (name != "Subtotal"){
                tvPrice.text = "(${price.toString().toCurrency()})"
                tvPrice.setTextColor(ColorStateList.valueOf(Color.parseColor("#F4364E")))
            } else tvPrice.text = price.toString().toCurrency()
        }.let {
            binding?.llInfoPromo?.addView(it.root)
        }
    }

    /**
     * Converts the rate to a whole percentage by flooring; for example, 0.11 becomes 11%.
     */
    private fun setTaxView(taxPercentage: Double, taxValue: Long) {
        binding?.let {
            ItemInfoTaxBinding.inflate(layoutInflater, it.llInfoPromo, false).apply {
                val tax = Math.floor(taxPercentage * 100).toInt()
                tvTaxValue.text = "${tax}%"
                tvPrice.text = taxValue.toString().toCurrency()
            }.also { bindings ->
                it.llInfoPromo.addView(bindings.root)
            }
        }
    }

    /**
     * Multiplying by qty.toLong() makes the product Long arithmetic, so large quantities times
     * prices do not wrap as Int. The formatted amount is written into textView as a side effect.
     */
    private fun calculateTotal(qty: Int, sellingPrice: Int, conversion: Int?, textView: TextView): Long {
        val total: Long = (conversion ?: 1) * qty.toLong() * sellingPrice
        textView.text = total.toString().toCurrency()
        return total
    }

    /**
     * Hides the quantity and its subtotal when the quantity is zero or negative. Their totals
     * still contribute 0 to the grand total.
     */
    private fun setViewVisible(qty: Int, tvQty: TextView, tvSubtotal: TextView) {
        tvQty.visibility = if (qty > 0) View.VISIBLE else View.GONE
        tvSubtotal.visibility = if (qty > 0) View.VISIBLE else View.GONE

    }

    /**
     * Makes the shared add-order layout read-only by hiding the add, save, delete and date picker
     * controls and blocking input on the remark field.
     */
    private fun setReadState(){
        binding?.apply {
            clAddOrderItems.visibility = View.GONE
            clSave.visibility = View.GONE
            ivDeleteOrder.visibility = View.GONE
            ivDatePicker.visibility = View.GONE
            edRemarkValue.apply {
                isClickable = false
                isFocusable = false
                isCursorVisible = false
                isLongClickable = false
            }
        }

    }
}
