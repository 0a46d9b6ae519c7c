/*
 * Shows the promotions attached to a sales order's items and, when editing is allowed, lets the
 * user switch them on or off. onViewCreated picks one of three item sources: a JSON sales-order
 * argument, the visit activity's product order list, or a coroutine lookup by SO number. Each path
 * ends in getSOPromotionDetail, which merges applied and remaining promotions from the
 * activity-scoped PromotionViewModel, deep-copies them into the adapter and refreshes the
 * select-all checkmark. Toggling a promotion or select-all rebuilds listItemOrder from
 * productSold, and Save hands the resulting products to the visit view model.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.promotion.NewPricePromotionUtils
import com.torritia.mbi.databinding.FragmentSalesOrderPromotionDetailBinding
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel
import com.torritia.mbi.ui.visit.addOrder.PromotionViewModel
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter.SalesOrderPromotionAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses Hilt's explicit form, so the class extends the generated Hilt_ base class that performs
 * injection.
 */
@AndroidEntryPoint(Fragment::class)
class SalesOrderPromotionDetailFragment : Hilt_SalesOrderPromotionDetailFragment() {
    private var binding: FragmentSalesOrderPromotionDetailBinding? = null
    private var visitActivity: VisitActivity? = null
    /**
     * Activity-scoped, so applied-promotion state is shared beyond this fragment and outlives its
     * view, while addOrderViewModel belongs to this fragment only.
     */
    private val promotionViewModel: PromotionViewModel by activityViewModels()
    private val addOrderViewModel: AddOrderViewModel by viewModels()
    private var mAdapter: SalesOrderPromotionAdapter? = null
    private var soNumber: String? = null

    /**
     * productSold is the input from which item orders are recomputed; listItemOrder is the
     * displayed and saved result, cleared and refilled on every recompute.
     */
    internal val productSold = arrayListOf<ProductDomain>()
    internal val listItemOrder = arrayListOf<ItemOrderDomain>()
    internal var canEdit: Boolean = true

    /**
     * Flipped on each select-all tap and then overwritten by setAllSelectedState after every
     * refresh.
     */
    private var isSelectAllPromotion = true

    companion object {
        const val IS_EDITABLE_KEY = "IS_EDITABLE_KEY"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalesOrderPromotionDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detaching the adapter matters because mAdapter is a field that outlives the view and is
        // reused when the view is recreated.
        binding?.rvPromotion?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity == null) return
        try {
            // A failed cast leaves visitActivity null, so later visit-data lookups fall back to
            // empty lists, an empty SO number and no save target.
            visitActivity = activity as VisitActivity
        } catch (e: Throwable) {
        }

        // Touch the lazy delegate so the view model gets created
        addOrderViewModel
        // Runs before any toggling; the back button later calls revertCurrAppliedPromotion while
        // Save does not.
        promotionViewModel.setOldAppliedPromoIds()

        // Missing arguments or a missing key both mean editable.
        canEdit = arguments?.getBoolean(IS_EDITABLE_KEY, true)
            ?: true
        soNumber = arguments?.getString("so_number")
        val salesOrderHistoryDetail = arguments?.getString("sales_order_history_detail")

        // Gson returns null for a null JSON string, which the null checks below handle.
        val salesOrder = GsonUtils.getGsonParser().fromJson(
            salesOrderHistoryDetail, SalesOrderHistoryDomain::class.java
        )
        salesOrder?.let {
            listItemOrder.addAll(it.salesOrderWithItemsDomain.itemOrders)
        }
        initView()

        // A history order with items is shown directly; with no items, sold products from the
        // activity are used if present, otherwise items are fetched by SO number.
        if (salesOrder == null || listItemOrder.isEmpty()) {
            val listProductOrder = visitActivity?.viewModel?.listProductOrder
            if (listProductOrder.isNullOrEmpty()) {
                getSalesOrderItem()
            } else {
                getProductSold()
            }
        } else {
            getSOPromotionDetail()
        }
    }

    private fun getSalesOrderItem() {
        // Runs on IO within the view lifecycle, so it is cancelled with the view; UI work is
        // switched to Main with withContext.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            addOrderViewModel.getSalesOrderWithItem(soNumber ?: "").collect {
                when (it) {
                    is Resource.Success -> {
                        it.data?.let { data ->
                            if (canEdit) {
                                data.itemOrders.map {
                                    productSold.add(it.product)
                                }
                                withContext(Dispatchers.Main) {
                                    getItemOrderData()
                                }
                            } else {
                                // Cleared first so a repeated Success emission replaces rather
                                // than duplicates items.
                                listItemOrder.clear()
                                listItemOrder.addAll(data.itemOrders)
                                withContext(Dispatchers.Main) {
                                    getSOPromotionDetail()
                                }
                            }
                        }
                    }

                    is Resource.Loading -> {

                    }

                    is Resource.Error -> {
                        // Only Error hides the spinner; Loading and NoInternet leave it visible
                        // with an empty list.
                        withContext(Dispatchers.Main) {
                            hideProgressBar()
                        }
                    }

                    is Resource.NoInternet -> {}
                }
            }
        }
    }

    private fun getProductSold() {
        productSold.clear()
        visitActivity?.viewModel?.listProductOrder?.let {
            productSold.addAll(it.filter { product -> product.isSold })
        }
        getItemOrderData()
    }

    private fun initView() {
        initAdapter()

        binding?.apply {
            if (canEdit) {
                tvSelectAll.visibility = View.VISIBLE
                clSave.visibility = View.VISIBLE
            } else {
                tvSelectAll.visibility = View.GONE
                clSave.visibility = View.GONE
            }

            ivBack.setOnClickListener {
                promotionViewModel.revertCurrAppliedPromotion()
                activity?.onBackPressed()
            }

            btnSave.setOnClickListener {
                val listProduct = listItemOrder.map { it.product }
                visitActivity?.viewModel?.addListProductOrder(listProduct)
                activity?.onBackPressed()
            }

            touchAreaSelectAll.setOnClickListener {
                isSelectAllPromotion = !isSelectAllPromotion
                setAllItemOrderState(isSelectAllPromotion)
                setAllSelectedState(isSelectAllPromotion)
            }

            rvPromotion.apply {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(false)
                adapter = mAdapter
                (itemAnimator as? SimpleItemAnimator)?.apply {
                    // Turning off change animations stops rows from cross-fading each time the
                    // items are replaced.
                    supportsChangeAnimations = false
                }
            }
            // The spinner stays until getSOPromotionDetail finishes its first refresh.
            showProgressBar()
        }
    }

    private fun setAllSelectedState(isSelectAll: Boolean) {
        binding?.let {
            if (isSelectAll) {
                isSelectAllPromotion = true
                it.ivCheckmarkSelectAll.alpha = 1f
            } else {
                isSelectAllPromotion = false
                // Dimmed checkmark marks that not every promotion is applied.
                it.ivCheckmarkSelectAll.alpha = 0.4f
            }
        }
    }

    private fun setAllItemOrderState(isSelectAll: Boolean) {
        // Deselecting clears applied promotions first, so getItemOrder(false) computes without
        // them; selecting computes with all promotions and then marks the results applied.
        if (!isSelectAll) promotionViewModel.unselectAllPromotion()

        listItemOrder.clear()
        // Reads the field rather than the parameter; both hold the same value when called from the
        // select-all listener.
        listItemOrder.addAll(getItemOrder(isSelectAllPromotion))

        if (isSelectAllPromotion) {
            promotionViewModel.setAppliedPromo(listItemOrder)
        }
        getSOPromotionDetail()
    }

    private fun showProgressBar() = binding?.apply {
        rvPromotion.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() = binding?.apply {
        rvPromotion.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    private fun initAdapter() {
        if (mAdapter == null) {
            // Built once; canEdit is captured at creation and is not updated for a recreated view.
            mAdapter = SalesOrderPromotionAdapter().also { adapter ->
                adapter.setCanEdit(canEdit)
                adapter.setOnClickListener {
                    if (it.isApplied)
                        promotionViewModel.addAppliedPromotion(it.promotion.id)
                    else
                        promotionViewModel.removeAppliedPromotion(it.promotion.id)

                    // Each tap recomputes item orders so discounts reflect the new applied set.
                    getItemOrderData()
                }
            }
        }
    }

    internal fun getItemOrderData() {
        listItemOrder.clear()
        // With no sold products the list stays empty but the display is still refreshed.
        if (productSold.isNotEmpty()) {
            listItemOrder.addAll(getItemOrder())
        }

        getSOPromotionDetail()
    }

    /**
     * A missing visit activity yields an empty SO number and no promotion histories; the local
     * promotion history is always empty here.
     */
    private fun getItemOrder(
        isAllPromotion: Boolean = false,
    ) = NewPricePromotionUtils.getItemOrderWithPromotionList(
        promotionViewModel.getPromotions(isAllPromotion),
        productSold,
        visitActivity?.viewModel?.soNumber ?: "",
        visitActivity?.viewModel?.checkInCustomer?.promotionHistories ?: listOf(),
        LocalPromotionHistoryDomain(listOf(), listOf()),
        0.0
    )

    internal fun getSOPromotionDetail() {

        val listPromotionWithProduct = promotionViewModel.getPromotionWithProductModel(
            listItemOrder
        )
        // Computed with all promotions on every refresh to find promotions not yet applied; when
        // editable it also decides the select-all state, while read-only orders use the stored
        // listItemOrder.
        val itemOrder = getItemOrder(true)
        val listRemainingPromotionWithProduct =
            promotionViewModel.getRemainingPromotionWithProductModel(
                itemOrder,
                canEdit,
            )

        // Deep-copied so the rows hold objects distinct from those the view model keeps.
        mAdapter?.items =
            DeepCopyUtils.deepCopyPromotionWithProduct(
                listPromotionWithProduct + listRemainingPromotionWithProduct
            )

        hideProgressBar()

        setAllSelectedState(
            promotionViewModel.isAllPromoApplied(
                items = if (!canEdit) listItemOrder else itemOrder,
                isApplied = true,
            )
        )
    }
}
