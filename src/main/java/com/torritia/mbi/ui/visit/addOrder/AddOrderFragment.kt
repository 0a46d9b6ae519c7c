/*
 * Builds, shows and saves one sales order during a customer visit. onViewCreated copies the
 * order's arguments into AddOrderViewModel and wires every listener. onStart reads the tax
 * setting, then either loads the stored order through SalesOrderItemCollector or takes the sold
 * products from the VisitActivity view model and loads promotions through
 * ProductPromotionByDateCollector; both collectors receive this fragment, which is why the lists,
 * tax and calculation methods are internal. The lists listProductSold and listItemSalesOrder, the
 * rate in tax and the activity's view model form the shared state. setInfoView turns
 * listItemSalesOrder into rows and into totalSales and totalSalesWithTax, which saveSalesOrder
 * then checks and stores.
 */
package com.torritia.mbi.ui.visit.addOrder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.PromotionFilterUtils
import com.torritia.mbi.data.utils.promotion.NewPricePromotionUtils
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.ItemInfoOrder2Binding
import com.torritia.mbi.databinding.ItemInfoPromoBinding
import com.torritia.mbi.databinding.ItemInfoTaxBinding
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignTop
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class AddOrderFragment : Hilt_AddOrderFragment() {
    /**
     * Assigned in onCreateView; every view access below depends on it, so nothing may touch views
     * before that.
     */
    private lateinit var binding: FragmentAddOrderBinding
    /**
     * Set in onViewCreated; onStart and every later method read it, which works because onStart
     * follows onViewCreated.
     */
    private lateinit var visitActivity: VisitActivity

    /**
     * Fragment-scoped, so the delivery date, remark and visit date held here outlive a rebuilt
     * view; the null checks in onViewCreated keep those values instead of re-reading the
     * arguments.
     */
    private val addOrderViewModel: AddOrderViewModel by viewModels()
    /**
     * Shared with the other fragments of the same activity, so the applied promotions set here
     * stay visible to them; the data is cleared in onDestroy.
     */
    internal val promotionViewModel: PromotionViewModel by activityViewModels()

    /**
     * Products marked as sold; getItemOrder turns them into order lines with promotions and tax.
     */
    internal val listProductSold = arrayListOf<ProductDomain>()
    /**
     * Current order lines; setInfoView renders them, setButtonSaveState enables saving only when
     * there are some, and saveSalesOrder stores them.
     */
    internal val listItemSalesOrder = arrayListOf<ItemOrderDomain>()
    /**
     * Stored order, when one exists; it decides read-only mode and whether back navigation asks
     * for confirmation.
     */
    internal var salesOrderDomain: SalesOrderDomain? = null

    /**
     * Written by setReadOrEditState and read by setSavingViewState and the promotion detail
     * bundle; it stays true while no stored order is set.
     */
    private var canEdit = true
    /**
     * Fraction rate: setTaxView shows 0.11 as "11%". A value of -1.0 hides the tax row and is
     * saved as null.
     */
    internal var tax: Double? = null

    private var soNumber: String? = null

    /**
     * Subtotal after discounts and without tax; this is the value compared with the customer's
     * order limit.
     */
    private var totalSales: Long = 0L
    /**
     * totalSales plus the rounded tax of all lines; shown as the grand total and saved with the
     * order.
     */
    private var totalSalesWithTax: Long = 0L

    companion object {
        const val APPLIED_PROMOTION_REQ = "APPLIED_PROMOTION_REQ"
        const val APPLIED_PROMO_IDS = "APPLIED_PROMO_IDS"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddOrderBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment is detached nothing is set up, including visitActivity.
        if(activity == null) return

        // hide, will show when data is ready
        binding.root.visibility = View.INVISIBLE
        // The cast assumes this screen is hosted only by VisitActivity.
        visitActivity = (activity as VisitActivity)
        soNumber = arguments?.getString("so_number")

        visitActivity.preventCloseResultByBackPressed = false
        // initialise the shared promotion view model
        promotionViewModel

        // Arguments are read only while the view model has no value, so a delivery date and remark
        // stored before opening the catalogue survive returning here. The date string is parsed in
        // UTC, so its millis line up with the UTC-based date picker.
        if (addOrderViewModel.soEstimatedDelivery == null) {
            addOrderViewModel.soEstimatedDelivery =
                arguments?.getString("so_estimated_delivery_time")
            arguments?.getString("so_estimated_delivery_time")?.let {
                addOrderViewModel.estimatedDeliveryDate =
                    DateUtils.getDateFromString(it, "yyyy-MM-dd", "UTC")?.time
            }
        }

        if (addOrderViewModel.soRemark == null) {
            addOrderViewModel.soRemark = arguments?.getString("so_remark")
        }

        // Default is tomorrow: today's UTC midnight plus 86400000 ms, which is one day.
        if (addOrderViewModel.estimatedDeliveryDate == null) {
            addOrderViewModel.estimatedDeliveryDate = MaterialDatePicker.todayInUtcMilliseconds() + 86400000
        }

        // This is read on every view creation and runs before getTaxSetting, which fills tax only
        // while it is still null, so an order's own rate beats the setting.
        tax = arguments?.getString("so_tax")?.toDouble()

        setContentView()

        // Kept so toCheckInFragment can return the visit date in read mode.
        val date = arguments?.getString("VISIT_DATE", "")
        if(!date.isNullOrBlank()) {
            addOrderViewModel.date = date
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen rebuilds the lines from the
        // activity's current product list.
        getTaxSetting()
    }

    override fun onDestroy() {
        promotionViewModel.clearData()
        super.onDestroy()
    }

    private fun getTaxSetting() {
        // Only the first emission of the tax setting is used, and only when it is active and no
        // rate came from the arguments.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            addOrderViewModel.getTaxSetting().firstOrNull()?.let { taxSetting ->
                if(taxSetting is Resource.Success) {
                    taxSetting.data?.also { taxValue ->
                        if(taxValue.active && tax == null) {
                            tax = taxValue.content?.toDouble()
                        }
                    }
                }
            }

            // An empty activity list means no selection is held yet, so the stored order is loaded
            // by its number; otherwise the lines are cleared and rebuilt from the products marked
            // sold, with promotions reloaded.
            if (visitActivity.viewModel.listProductOrder.isEmpty()) {
                getSalesOrderItem()
            } else {
                listItemSalesOrder.clear()
                listProductSold.clear()
                listProductSold.addAll(visitActivity.viewModel.listProductOrder.filter { it.isSold })
                getProductPromotionByDate()
            }
        }
    }

    private suspend fun getSalesOrderItem() {
        // An empty number is used when none was passed; collect suspends until the flow ends.
        addOrderViewModel.getSalesOrderWithItem(soNumber ?: "").collect(SalesOrderItemCollector(this))
    }

    /**
     * Without a date, promotions for today (yyyy-MM-dd) are loaded.
     */
    internal suspend fun getProductPromotionByDate(date: String? = null) {
        // The collector gets the date as given, so it receives null when today's date was filled
        // in here.
        val orderDate = date ?: DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
        addOrderViewModel.getProductPromotionByDate(orderDate).collect(ProductPromotionByDateCollector(this, date))
    }

    /**
     * Filters by the checked-in customer's warehouse, channel and category ids and by the customer
     * id, which falls back to 0 when no customer is checked in.
     */
    internal fun getFilteredPromotionByCustomer(promotions: List<ProductPromotionDomain>): List<ProductPromotionDomain> {
        return visitActivity.viewModel.checkInCustomer.let { c ->
            PromotionFilterUtils.getFilteredPromotion(promotions, c?.warehouseId, c?.channelId, c?.categoryId, c?.customerId ?: 0L)
        }
    }

    /**
     * With no sold products the current lines are kept, for example those of a loaded order, and
     * they are handed to the shared promotion view model either way.
     */
    internal fun calculatePromotion() {
        if (listProductSold.isNotEmpty()) {
            listItemSalesOrder.clear()
            listItemSalesOrder.addAll(getItemOrder(listProductSold))
        }
        promotionViewModel.setAppliedPromo(listItemSalesOrder)
    }

    /**
     * For every applied promotion entry, the first matching monthly history and the first matching
     * quarterly history lose one use; for example, a count of 3 becomes 2. Entries without a match
     * change nothing.
     */
    internal fun calculateCurrentPromotionQuota() {
        listItemSalesOrder.flatMap { it.promotionsApplied }.forEach { promoApplied ->
            visitActivity.viewModel.localPromotionHistories.monthlyPromotion.filter {
                it.promotionId == promoApplied.promotionsApplied
            }.also { list ->
                if (list.isNotEmpty()) {
                    val temp = list[0]
                    temp.withinPeriodAppliedNumber = temp.withinPeriodAppliedNumber - 1
                }
            }
            visitActivity.viewModel.localPromotionHistories.quarterlyPromotion.filter {
                it.promotionId == promoApplied.promotionsApplied
            }.also { list ->
                if (list.isNotEmpty()) {
                    val temp = list[0]
                    temp.withinPeriodAppliedNumber = temp.withinPeriodAppliedNumber - 1
                }
            }
        }
    }

    /**
     * Promotion pricing uses all promotions in the shared view model, the customer's stored
     * histories (empty when no customer is checked in), the local histories, and tax, which is 0.0
     * when unset.
     */
    internal fun getItemOrder(listProductSold: List<ProductDomain>): List<ItemOrderDomain> {
        val allPromo = promotionViewModel.getPromotions()
        val listPromotionHistories =
            visitActivity.viewModel.checkInCustomer?.promotionHistories ?: listOf()
        return NewPricePromotionUtils.getItemOrderWithPromotionList(
            allPromo,
            listProductSold,
            visitActivity.viewModel.soNumber ?: "",
            listPromotionHistories,
            visitActivity.viewModel.localPromotionHistories,
            tax ?: 0.0
        )
    }

    /**
     * Both containers are emptied before rows are added, so repeated calls never duplicate rows.
     */
    internal fun setInfoView() {
        binding.llHeader.visibility = if (listItemSalesOrder.isNotEmpty()) VISIBLE else GONE
        binding.clGrandTotal.visibility = if (listItemSalesOrder.isNotEmpty()) VISIBLE else GONE
        binding.ivDeleteOrder.visibility = if (listItemSalesOrder.isNotEmpty()) VISIBLE else GONE

        binding.tvTitle.text = if (listItemSalesOrder.isNotEmpty()) "Info Order" else "Tambah Order"
        setButtonSaveState()
        setReadOrEditState()
        var totalPrice = 0L

        binding.llInfoOrder.removeAllViews()
        binding.llInfoPromo.removeAllViews()

        listItemSalesOrder.forEach { itemOrder ->
            val baseUnit = itemOrder.product.baseUnit
            val secondUnit = itemOrder.product.secondUnit
            val thirdUnit = itemOrder.product.thirdUnit
            ItemInfoOrder2Binding.inflate(layoutInflater, binding.llInfoOrder, false).apply {
                tvProduct.text = itemOrder.product.name

                tvBaseQty.text = "${itemOrder.product.baseQty} ${baseUnit?.name}"
                setViewVisible(itemOrder.product.baseQty, tvBaseQty, tvBaseTotal)
                // Each unit's subtotal is added to the gross total; for example, base 3 at 5000
                // plus second 1 with conversion 12 gives 15000 + 60000 = 75000.
                totalPrice += calculateTotal(
                    itemOrder.product.baseQty, itemOrder.product.sellingPrice, null, tvBaseTotal
                )

                tvSecondQty.text = "${itemOrder.product.secondQty} ${secondUnit?.name}"
                setViewVisible(itemOrder.product.secondQty, tvSecondQty, tvSecondTotal)
                totalPrice += calculateTotal(
                    itemOrder.product.secondQty,
                    itemOrder.product.sellingPrice,
                    itemOrder.product.secondUnitConversion,
                    tvSecondTotal
                )

                tvThirdQty.text = "${itemOrder.product.thirdQty} ${thirdUnit?.name}"
                setViewVisible(itemOrder.product.thirdQty, tvThirdQty, tvThirdTotal)
                totalPrice += calculateTotal(
                    itemOrder.product.thirdQty,
                    itemOrder.product.sellingPrice,
                    itemOrder.product.thirdUnitConversion,
                    tvThirdTotal
                )

                binding.llInfoOrder.addView(root)
            }
        }

        // promotion calculation
        val listItemsAppliedPromo = listItemSalesOrder.filter { it.promotionsApplied.isNotEmpty() }
        binding.llInfoPromo.visibility = if(tax == -1.0) View.GONE else View.VISIBLE
        // The subtotal row always comes first, before the discount and tax rows.
        setPromoView("Subtotal", totalPrice)
        var totalTax = BigDecimal.ZERO
        if(listItemsAppliedPromo.isNotEmpty()) {
            binding.llInfoPromo.visibility = View.VISIBLE
            var totalDiscount = BigDecimal.ZERO
            listItemSalesOrder.forEach { itemOrder ->
                if(itemOrder.discountAmount > BigDecimal.ZERO) {
                    setPromoView(itemOrder.product.name, itemOrder.discountAmount.toLong())
                }
                totalDiscount += itemOrder.discountAmount
            }

            // Discounts are summed exactly and rounded half-even only once, so 2500.5 becomes 2500
            // and 2501.5 becomes 2502.
            totalPrice -= totalDiscount.setScale(0, RoundingMode.HALF_EVEN).toLong()
            setSavingViewState(0, totalDiscount.setScale(0, RoundingMode.HALF_EVEN).toLong().toString().toCurrency())

        } else if(promotionViewModel.isAppliedPromoEmpty() && canEdit) {
            setSavingViewState(0, "0")
        } else {
            setSavingViewState(View.GONE, null)
        }

        // tax calculation
        listItemSalesOrder.forEach { itemOrder ->
            totalTax += itemOrder.taxAmount
        }

        // Despite its name, this holds the rounded total tax of all lines.
        val currentTotalDiscount = totalTax.setScale(0, RoundingMode.HALF_EVEN).toLong()
        tax?.let {
            if(it != -1.0) {
                // The tax row is added only for a known rate other than -1.0, yet the tax is still
                // added to the grand total below.
                setTaxView(it, currentTotalDiscount)
            }
        }

        // Example: subtotal 100000, discount 10000 and tax 9900 give totalSales 90000 and
        // totalSalesWithTax 99900.
        totalSales = totalPrice
        totalSalesWithTax = currentTotalDiscount + totalPrice

        // The warning icon shows when the discounted subtotal, without tax, exceeds the customer's
        // order limit; saveSalesOrder blocks on the same comparison.
        visitActivity.viewModel.checkInCustomer?.orderLimit.also {
            val orderLimit = it
            if(orderLimit != null && totalPrice > orderLimit) {
                binding.ivWarning.visibility = View.VISIBLE
            } else {
                binding.ivWarning.visibility = View.GONE
            }
        }

        binding.tvGrandTotalPrice.text = totalSalesWithTax.toString().toCurrency()
        binding.tvTotalValue.text = totalSalesWithTax.toString().toCurrency()
        binding.tvTotalProduct.text = "${listItemSalesOrder.size} Produk Terjual"
        // The root was hidden in onViewCreated, so the screen appears only after the first full
        // render.
        binding.root.visibility = View.VISIBLE
    }

    /**
     * visibility is a View constant; callers pass 0, which equals VISIBLE, or GONE.
     */
    private fun setSavingViewState(visibility: Int, price: String?) {
        binding.tvSavingTitle.visibility = visibility
        binding.tvSavingPrice.visibility = visibility
        binding.tvSavingPrice.text = price
        binding.ivPromotionEdit.visibility = visibility
        binding.ivPromotionInfo.visibility = visibility
        binding.touchAreaPromoEditInfo.visibility = visibility
        // only one of the edit / info icons is shown
        if (visibility == VISIBLE) {
            if (canEdit) {
                binding.ivPromotionInfo.visibility = GONE
            } else {
                binding.ivPromotionEdit.visibility = GONE
            }
        }
    }

    /**
     * The row named "Subtotal" is matched by its text and shown plain; every other row is a
     * deduction, shown in parentheses and in the colour set below.
     */
    private fun setPromoView(name: String?, price: Long) {
        ItemInfoPromoBinding.inflate(layoutInflater, binding.llInfoPromo, false).apply {
            tvName.text = name
            if(name != "Subtotal") {
                tvPrice.text = "(" + price.toString().toCurrency() + ")"
                tvPrice.setTextColor(ColorStateList.valueOf(Color.parseColor("#F4364E")))
            } else {
                tvPrice.text = price.toString().toCurrency()
            }
            binding.llInfoPromo.addView(root)
        }
    }

    private fun setTaxView(taxPercentage: Double, taxValue: Long) {
        ItemInfoTaxBinding.inflate(layoutInflater, binding.llInfoPromo, false).apply {
            // The percentage is floored, so 0.115 shows as "11%".
            tvTaxValue.text = "${Math.floor(taxPercentage * 100).toInt()}%"
            tvPrice.text = taxValue.toString().toCurrency()

            binding.llInfoPromo.addView(root)
        }
    }

    private fun setReadOrEditState() {
        // Nothing changes while no stored order is set. A synchronized order, or one whose upload
        // status is not "not_uploaded", becomes read-only.
        salesOrderDomain?.also {
            if (it.isSynchronize || it.uploadStatus != "not_uploaded") {
                canEdit = false
                setReadView(GONE)

                binding.edRemarkValue.apply {
                    isClickable = false
                    isFocusable = false
                    isCursorVisible = false
                    isLongClickable = false
                }
                // In read-only mode the delivery date and remark cards show only when they have
                // content.
                binding.cvDeliveryDate.visibility =  if(addOrderViewModel.soEstimatedDelivery.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }

                binding.cvRemark.visibility = if(addOrderViewModel.soRemark.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
            } else {
                canEdit = true
                setReadView(VISIBLE)
                binding.edRemarkValue.apply {
                    isClickable = true
                    isFocusable = true
                    isCursorVisible = true
                    isLongClickable = true
                }
            }
        }
    }

    /**
     * Hides or shows the controls that change the order: add items, save, delete and date picker.
     */
    private fun setReadView(state: Int) {
        binding.clAddOrderItems.visibility = state
        binding.clSave.visibility = state
        binding.ivDeleteOrder.visibility = state
        binding.ivDatePicker.visibility = state
    }

    private fun setButtonSaveState() {
        binding.btnSave.apply {
            isClickable = listItemSalesOrder.isNotEmpty()
            isEnabled = listItemSalesOrder.isNotEmpty()
            // The button is also dimmed when no lines exist, so its disabled state is visible.
            alpha = if (listItemSalesOrder.isNotEmpty()) 1F else 0.7F
        }
    }

    private fun setViewVisible(qty: Int, tvQty: TextView, tvSubtotal: TextView) {
        tvQty.visibility = if (qty > 0) VISIBLE else GONE
        tvSubtotal.visibility = if (qty > 0) VISIBLE else GONE
    }

    /**
     * The product is computed in Long to avoid Int overflow, and a null conversion counts as 1 for
     * the base unit; for example, qty 2, conversion 12 and price 5000 give 120000.
     */
    private fun calculateTotal(qty: Int, sellingPrice: Int, conversion: Int?, textView: TextView): Long {
        val subTotal = qty.toLong() * (conversion ?: 1) * sellingPrice.toLong()
        textView.text = subTotal.toString().toCurrency()
        return subTotal
    }

    private fun setContentView() {
        binding.tvTitle.text = "Tambah Order"
        // The order date shown is always the current date in the device's time zone.
        binding.tvOrderDate.text = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("dd MMMM yyyy")
        // With no stored delivery date, the text shows tomorrow, which matches the default set in
        // onViewCreated.
        addOrderViewModel.soEstimatedDelivery.let { date ->
            if(date.isNullOrEmpty()) {
                binding.tvDeliveryDateValue.text = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).plusDays(1).toString("dd MMMM yyyy")
            } else {
                val deliveryDate = DateUtils.getDateFromString(date, "yyyy-MM-dd")
                binding.tvDeliveryDateValue.text = deliveryDate?.toString("dd MMMM yyyy")
            }
        }

        binding.edRemarkValue.setText(addOrderViewModel.soRemark ?: "")
        binding.tvOrderNumberValue.text = soNumber

        // Before opening the catalogue, the chosen date and the remark go into the view model, so
        // the null checks in onViewCreated keep them when this screen is rebuilt.
        binding.ivSeeCatalogue.setOnClickListener {
            addOrderViewModel.soEstimatedDelivery = addOrderViewModel.estimatedDeliveryDate?.let {
                DateUtils.getDateStringFromMillis(it, "yyyy-MM-dd")
            }

            addOrderViewModel.soRemark = binding.edRemarkValue.text.toString().trim()
            visitActivity.viewModel.soNumber = soNumber
            visitActivity.toCatalogueFragment()
        }

        binding.tvTotalValue.text = "0"
        binding.tvTotalProduct.text = "0 Produk Terjual"
        // The back icon and the system back key behave the same way: a read-only stored order
        // leaves at once, and anything else asks for confirmation first.
        binding.ivBack.setOnClickListener {
            if (salesOrderDomain != null && (salesOrderDomain?.isSynchronize == true || salesOrderDomain?.uploadStatus != "not_uploaded")) {
                toCheckInFragment()
            } else {
                openDialog("Keluar", "Perubahan tidak akan disimpan jika anda meninggalkan halaman ini.", false, "Tetap di halaman ini")
            }
        }

        binding.ivWarning.setOnClickListener {
            showWarningBalloon()
        }

        // The callback is tied to the view's lifecycle, so it is removed when the view is
        // destroyed.
        visitActivity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (salesOrderDomain != null && (salesOrderDomain?.isSynchronize == true || salesOrderDomain?.uploadStatus != "not_uploaded")) {
                        toCheckInFragment()
                    } else {
                        openDialog("Keluar", "Perubahan tidak akan disimpan jika anda meninggalkan halaman ini.", false, "Tetap di halaman ini")
                    }
                }
            })

        binding.ivDatePicker.setOnClickListener {
            showDatePicker()
        }

        binding.btnSave.setOnClickListener {
            saveSalesOrder()
        }

        // The dialog's confirm button deletes the stored order before leaving.
        binding.ivDeleteOrder.setOnClickListener { openDialog("Ya, hapus", "Apakah anda yakin ingin menghapus order?", true, "Tetap di halaman ini") }
        // Opens the promotion detail, which is told whether the order can still be edited.
        binding.touchAreaPromoEditInfo.setOnClickListener {
            if(it.visibility == View.VISIBLE) {
                goToDetailSOPromotionDetail()
            }
        }
    }

    private fun goToDetailSOPromotionDetail() {
        Bundle().apply {
            putBoolean("IS_EDITABLE_KEY", canEdit)
            putString("so_number", soNumber)
            visitActivity.toSalesOrderPromotionDetailFragment(this)
        }
    }

    /**
     * Saving is refused when the subtotal without tax exceeds the order limit. The dialog offered
     * then deletes the stored order and leaves if confirmed.
     */
    private fun saveSalesOrder() {
        visitActivity.viewModel.checkInCustomer?.orderLimit.also {
            val orderLimit = it
            if(orderLimit != null && totalSales > orderLimit)  {
                val text = getString(R.string.order_limit, orderLimit.toString().toCurrency())
                openDialog("Batalkan orderan", text, true, "Kembali")
                return
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Nothing is saved while the activity has no visit id.
            visitActivity.viewModel.visitId?.let { visitId ->
                val salesOrder = SalesOrderDomain(
                    soNumber!!,
                    DateUtils.getCurrentDateTimeAsString(),
                    visitId,
                    false,
                    "not_uploaded",
                    totalSales,
                    "",
                    null,
                    binding.edRemarkValue.text.toString().trim(),
                    addOrderViewModel.estimatedDeliveryDate?.let {
                        // The picker's millis are stored as a date string; an empty string is used
                        // when no date is set.
                        DateUtils.getDateStringFromMillis(it, "yyyy-MM-dd")
                    } ?: "",
                    false,
                    totalSalesWithTax,
                    tax?.takeIf { it != -1.0 }
                )

                // delete stored items that are no longer sold
                visitActivity.viewModel.listProductOrder
                    .filter { !it.isSold && it.itemOrderId != null }
                    .map { it.itemOrderId!! }
                    .also {
                        addOrderViewModel.deleteItemOrderByIds(it)
                    }

                // Stale item rows are deleted before the order and its current items are inserted;
                // the screen is left once they are stored (leaving it ends its view model's work).
                addOrderViewModel.insertSalesOrder(salesOrder, listItemSalesOrder).join()

                // Completion work runs on the main thread once the order and its lines are
                // inserted.
                withContext(Dispatchers.Main) {
                    SaveSalesOrderCompletion(this@AddOrderFragment)(this)
                }
            }
        }
    }

    /**
     * Only today or later can be picked. The picker starts on the stored date, and a confirmed
     * pick updates both the text and the stored millis.
     */
    private fun showDatePicker() {
        val dateValidator = DateValidatorPointForward.now()
        val constraintsBuilderRange = CalendarConstraints.Builder()
            .setValidator(dateValidator)
            .build()
        val picker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText("Pilih Tanggal")
                .setSelection(addOrderViewModel.estimatedDeliveryDate)
                .setCalendarConstraints(constraintsBuilderRange)
                .build()

        picker.addOnPositiveButtonClickListener {
            binding.tvDeliveryDateValue.text = DateUtils.getDateStringFromMillis(it, "dd MMMM yyyy")
            addOrderViewModel.estimatedDeliveryDate = it
        }
        val supportFragmentManager = activity?.supportFragmentManager
        picker.show(supportFragmentManager!!, picker.toString())
    }

    /**
     * The negative button carries the leaving action: it deletes the order when isDelete is set,
     * clears the activity cache and returns to check-in. The positive button only dismisses the
     * dialog.
     */
    private fun openDialog(btnNegativeText: String?, warningText: String?, isDelete: Boolean, btnPositive: String?) {
        val dialog = activity?.let { AlertDialog.Builder(it).create() }
        val view = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)

        view.findViewById<TextView>(R.id.btnNegative).apply {
            this.text = btnNegativeText
            setOnClickListener {
                if (isDelete) soNumber?.also {
                    addOrderViewModel.deleteSalesOrderWithItemBySONumber(it)
                }
                clearVisitViewModelCache()
                toCheckInFragment()
                dialog?.dismiss()
            }
        }

        view.findViewById<Button>(R.id.btnPositive).apply {
            this.text = btnPositive
            setOnClickListener {
                dialog?.dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tvWarning).text = warningText
        // The transparent window background lets the inflated layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setView(view)
        dialog?.show()
    }

    /**
     * The balloon shows only when an order limit exists; it is tied to the view's lifecycle and
     * dismisses itself after 3 seconds.
     */
    private fun showWarningBalloon() {
        visitActivity.viewModel.checkInCustomer?.orderLimit.also {
            val orderLimit = it
            if(orderLimit != null) {
                val text = getString(R.string.order_limit_balloon, orderLimit.toString().toCurrency())
                val balloon = Balloon.Builder(requireContext())
                    .setWidthRatio(0.5f)
                    .setHeight(BalloonSizeSpec.WRAP)
                    .setText(text)
                    .setTextColorResource(android.R.color.white)
                    .setTextSize(12f)
                    .setPaddingTop(7)
                    .setPaddingBottom(7)
                    .setPaddingLeft(13)
                    .setPaddingRight(13)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setArrowSize(10)
                    .setArrowPosition(0.5f)
                    .setCornerRadius(10f)
                    .setBackgroundColorResource(R.color.red_snackbar)
                    .setLifecycleOwner(viewLifecycleOwner)
                    .setAutoDismissDuration(3000L)
                    .build()
                binding.ivWarning.showAlignTop(balloon)
            }
        }
    }

    /**
     * Clearing the list makes the next onStart load the stored order instead of reusing an old
     * selection.
     */
    internal fun clearVisitViewModelCache() {
        visitActivity.viewModel.apply {
            soNumber = null
            listProductOrder.clear()
        }
    }

    /**
     * Check-in always receives state 1, and receives the visit date back only in read mode.
     */
    internal fun toCheckInFragment() {
        Bundle().apply {
            putInt("state", 1)
            if (visitActivity.viewModel.isReadMode) {
                putString("VISIT_DATE", addOrderViewModel.date)
            }
            visitActivity.toCheckInFragment(this)
        }
    }
}
