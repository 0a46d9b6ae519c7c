/*
 * Shows the sales orders recorded for the current check-in visit and lets the user open one, start
 * a new one, or give a reason no sale was made. Once the view exists, it sets up the adapter and
 * click handlers, then observes the parent fragment's CheckInViewModel. When a visit item with a
 * visit id arrives, it loads promotion histories into the activity's view model and collects that
 * visit's orders. showItemsOrders then switches between the order list, the failed-reason card and
 * the default no-order card. The host must be a VisitActivity and a parent fragment must exist,
 * since one is cast and the other required.
 */
package com.torritia.mbi.ui.visit.checkin.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.databinding.FragmentOrderListBinding
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.checkin.CheckInViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class OrderListFragment : Hilt_OrderListFragment() {

    /**
     * Bundle keys read by the add-order screen, filled both when an existing order is opened and
     * when a new number is generated.
     */
    companion object {
        const val SO_NUMBER = "so_number"
        const val SO_ESTIMATED_DELIVERY_TIME = "so_estimated_delivery_time"
        const val SO_REMARK = "so_remark"
        const val SO_TAX = "so_tax"
    }

    private lateinit var binding: FragmentOrderListBinding
    lateinit var visitActivity: VisitActivity
    private val viewModel: OrderListViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this fragment observes the same visit item the parent
     * holds rather than a new instance.
     */
    private val checkInViewModel: CheckInViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private var salesFailedReasonId: Long? = null
    private var visitId: Long? = null
    private lateinit var orderListAdapter: OrderListAdapter
    /**
     * A date set before onViewCreated runs; only a non-blank value replaces the view model's date.
     */
    var date: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no host activity nothing below runs, so no listeners or observers are set up.
        activity?.let {
            visitActivity = it as VisitActivity
            orderListAdapter = OrderListAdapter()
            orderListAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onClick(item: SalesOrderWithItemsDomain) {
                    val bundle = Bundle()
                    bundle.putString(SO_NUMBER, item.salesOrder?.orderNumber)
                    bundle.putString(SO_ESTIMATED_DELIVERY_TIME, item.salesOrder?.estimatedDeliveryDate)
                    bundle.putString(SO_REMARK, item.salesOrder?.remark)
                    // A missing tax is passed as the text of -1.0 instead of null.
                    bundle.putString(SO_TAX, (item.salesOrder?.tax ?: -1.0).toString())
                    bundle.putString("VISIT_DATE", viewModel.date)
                    visitActivity.toAddOrderFragment(bundle)
                }

            })
            if (date.isNotBlank()) viewModel.date = date
            // The adapter and click handlers are set before read mode hides the add, change-reason
            // and no-order views, and observing starts last so results reach an attached adapter.
            setContentView()
            if (visitActivity.viewModel.isReadMode) setReadModeView()
            subscribeToObserver()
        }
    }

    override fun onResume() {
        super.onResume()
        //trigger to remeasure layout
        binding.root.requestLayout()
    }

    private fun getOrderListByVisitId(visitId: Long) {
        lifecycleScope.launch {
            // Every emission is handled, but only successful results with a non-null list reach
            // showItemsOrders.
            viewModel.getSalesOrderByVisitId(visitId).collect { result ->
                result.whenUpdate(
                    onSuccessListener = { result ->
                        result?.let { list ->
                            this@OrderListFragment.showItemsOrders(list)
                        }
                    })
            }
        }
    }

    private fun getLocalPromotionHistories() {
        lifecycleScope.launch {
            viewModel.getLocalPromotionHistories(
                customerCode = visitActivity.viewModel.checkInCustomer?.customerCode ?: "",
                employeeId = visitActivity.employeeId
            ).collect { result ->
                result.whenUpdate(
                    onSuccessListener = { result ->
                        result?.let { list ->
                            visitActivity.viewModel.localPromotionHistories = list
                        }
                    })
            }
        }

    }

    /**
     * A non-empty list hides both cards. An empty list shows the reason card with its description
     * if the visit already has a failed reason, otherwise the default card that leads to choosing
     * one. Either way the adapter's list is replaced.
     */
    fun showItemsOrders(listData: List<SalesOrderWithItemsDomain>) {
        if (listData.isNotEmpty()) {
            setOrderFailedVisibility(View.GONE, View.GONE, null)
            orderListAdapter.listOrderItem = DeepCopyUtils.deepCopySalesOrderWithItemDomains(listData)
        } else {
            val visit = visitActivity.viewModel.visit
            if (visit?.salesFailedReason != null) setOrderFailedVisibility(
                View.VISIBLE,
                View.GONE,
                visit.salesFailedReason
            )
            else setOrderFailedVisibility(View.GONE, View.VISIBLE, null)
            orderListAdapter.listOrderItem = arrayListOf()
        }
    }

    private fun generateSalesOrder() {
        // Built from employee id, the date as yyMMdd and the second of the day; for example,
        // employee 42 at 09:30:15 gives SO-42-<yyMMdd>-34215, since 9*3600+30*60+15 = 34215.
        var salesOrderNumber =
            "SO-${visitActivity.employeeId}-${
                DateUtils.getCurrentDateTime().toString("yyMMdd")
            }-${
                DateUtils.getCurrentSecondOfDay()
            }"
        val bundle = Bundle()
        bundle.putString(SO_NUMBER, salesOrderNumber)
        visitActivity.toAddOrderFragment(bundle)
    }

    private fun setContentView() {
        binding.cvAddOrder.setOnClickListener {
            generateSalesOrder()
        }
        binding.layoutItemOrderNull.clItemOrderNull.setOnClickListener {
            visitActivity.toSalesFailedReasonFragment()
        }

        binding.layoutItemReason.tvChangeReason.setOnClickListener {
            visitActivity.toSalesFailedReasonFragment()
        }
        binding.rvOrderItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = orderListAdapter
        }
        val visit = visitActivity.viewModel.visit
        // Starts on the default card; the reason text is set here but its card stays hidden until
        // showItemsOrders decides.
        setOrderFailedVisibility(View.GONE, View.VISIBLE, visit?.salesFailedReason)
    }

    private fun setReadModeView() {
        binding.cvAddOrder.visibility = View.GONE
        binding.layoutItemReason.tvChangeReason.visibility = View.GONE
        binding.layoutItemOrderNull.root.visibility = View.GONE
    }

    /**
     * Both included layouts expose a child named clItemOrderNull, so each call sets the reason
     * card and the default card separately; a null reason clears the subtitle.
     */
    private fun setOrderFailedVisibility(
        reasonState: Int,
        defaultState: Int,
        reason: SalesFailedReasonDomain?
    ) {
        binding.layoutItemReason.apply {
            clItemOrderNull.visibility = reasonState
            tvNoSaleSubtitle.text = reason?.description
        }
        binding.layoutItemOrderNull.apply {
            clItemOrderNull.visibility = defaultState
        }
    }


    private fun subscribeToObserver() {
        // A null visit id loads nothing; each emission that carries one starts a new load of both
        // promotion histories and orders.
        checkInViewModel.visitItem.observe(viewLifecycleOwner) { result ->
            result.whenUpdate { value ->
                value?.let {
                    salesFailedReasonId = it.salesFailedReason?.id
                    visitId = it.visitId
                    visitId?.let {
                        getLocalPromotionHistories()
                        getOrderListByVisitId(it)
                    }
                }
            }
        }

    }
}
