/*
 * Shows the current day's orders for the session employee, with customer, order and sales totals
 * and a search by customer name. onViewCreated takes the host OrderActivity and observes the
 * shared view model's visit list. onStart asks for that list using the activity's session fields.
 * Each Success result goes to getDataModel, which flattens visits into OrderHolder rows, totals
 * them and keeps a copy in listOrder. setView then fills the summary, the adapter and the search
 * watcher.
 */
package com.torritia.mbi.ui.order

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentOrderBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.order.adapter.OnOrderClickListener
import com.torritia.mbi.ui.order.adapter.OrderAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import java.util.ArrayList
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class OrderFragment : Hilt_OrderFragment() {
    private var _binding: FragmentOrderBinding? = null
    private val binding get() = _binding
    /**
     * activityViewModels shares this view model with the host activity, so it outlives this
     * fragment's view.
     */
    val viewModel: OrderViewModel by activityViewModels()
    private var orderActivity: OrderActivity? = null
    private var orderAdapter: OrderAdapter? = null
    /**
     * Unfiltered rows from the latest result; the search filters this list, not the adapter's
     * current contents.
     */
    private val listOrder = ArrayList<OrderHolder>()
    /**
     * Kept so setView can remove the old watcher before adding a new one, otherwise every result
     * would stack another listener.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here so that it does not keep referring
        // to the destroyed RecyclerView.
        _binding?.rvList?.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            orderActivity = activity as OrderActivity
            binding?.ivBack?.setOnClickListener {
                orderActivity?.onBackPressed()
            }
            subscribeToObserver()
        }
    }

    override fun onStart() {
        super.onStart()
        // Formatted as yyyy-MM-dd in the device zone, so the request covers the local day.
        val currentDate = DateUtils.getCurrentDateTime()
            .withZoneSameInstant(ZoneId.systemDefault())
            .toString("yyyy-MM-dd")
        // Runs on every start, so returning to this screen fetches the list again.
        viewModel.getVisitList(
            orderActivity!!.token,
            orderActivity!!.employeeId,
            currentDate
        )
    }

    private fun setView(
        customerSize: Int,
        orderSize: Int,
        totalSale: Long,
        model: List<OrderHolder>
    ) {
        val binding = binding ?: return
        binding.tvTitle.text = StringBuilder("Order Hari Ini")
        binding.tvCustomerValue.text = StringBuilder("$customerSize Pelanggan")
        binding.tvOrderSizeValue.text = StringBuilder("$orderSize Order")
        binding.tvOrderValue.text = StringBuilder(totalSale.toString().toCurrency())

        // The adapter and its click listener are built once and reused; later calls only replace
        // its list.
        if (orderAdapter == null) {
            orderAdapter = OrderAdapter()
            orderAdapter!!.setOnClickListener(object : OnOrderClickListener {
                override fun onClick(item: OrderHolder) {
                    val bundle = Bundle()
                    // Both values are null when the row has no salesOrder.
                    bundle.putString("ORDER_DETAIL", item.salesOrder.salesOrder?.orderNumber)
                    bundle.putString("ORDER_TAX", item.salesOrder.salesOrder?.tax?.toString())

                    orderActivity?.toOrderDetailFragment(bundle)
                }
            })
        }
        // Newest orders first
        val sortedModelList = model.sortedByDescending { it.salesOrder.salesOrder?.timestamp }
        // sortedByDescending places rows with a null timestamp last.
        orderAdapter!!.setOrderList(sortedModelList)
        val rv: RecyclerView = binding.rvList
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.setHasFixedSize(true)
        rv.adapter = orderAdapter
        searchWatcher?.let { binding.edSearch.removeTextChangedListener(it) }
        binding.edSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val filterDt: ArrayList<OrderHolder> = ArrayList<OrderHolder>()
                filterDt.clear()
                // Case-insensitive substring match; an empty query matches every row and shows
                // listOrder in its unsorted order, not newest first.
                for (list in listOrder) {
                    val name = list.customer.name.lowercase(Locale.ROOT)
                    if (name.contains(s.toString().lowercase(Locale.ROOT))) {
                        filterDt.add(list)
                    }
                }
                orderAdapter?.setOrderList(filterDt)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }.also { searchWatcher = it })
    }

    private fun getDataModel(data: List<Visit>) {
        val orderList: ArrayList<OrderHolder> = ArrayList()
        var dataTransactionCount = 0
        // Counts visits, including visits without orders.
        val customerSize = data.size
        var salesAmount = 0L
        if (data.isNotEmpty()) {
            hideEmptyLayout()
            // Example: visits with orders of 100 and 50, plus one visit with none, give
            // customerSize 3, dataTransactionCount 2 and salesAmount 150.
            data.forEachIndexed { _, visit ->
                dataTransactionCount += visit.salesOrderDomain.size
                visit.salesOrderDomain.forEachIndexed { _, salesOrderWithItemsDomain ->
                    salesAmount += salesOrderWithItemsDomain.salesOrder?.salesAmount ?: 0
                    orderList.add(OrderHolder(salesOrderWithItemsDomain, visit.customer))
                }
            }
        } else {
            showEmptyLayout()
        }

        // This also runs with no visits, so setView gets zeros and an empty list and old rows are
        // cleared.
        listOrder.clear()
        listOrder.addAll(orderList)

        setView(customerSize, dataTransactionCount, salesAmount, orderList)
    }

    private fun hideEmptyLayout() {
        val emptyLayout: LinearLayout? = binding?.layoutEmptyData
        emptyLayout?.visibility = View.GONE
    }

    private fun showEmptyLayout() {
        val emptyLayout: LinearLayout? = binding?.layoutEmptyData
        emptyLayout?.visibility = View.VISIBLE
    }

    private fun subscribeToObserver() {
        // Tied to viewLifecycleOwner, so the observer ends with the view; LiveData gives a new
        // view's observer the latest value, which rebuilds the list.
        viewModel.listOrderVisit.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // Only a Success carrying data changes the screen; Loading and other states
                    // leave it as it is.
                    it.data?.let {
                        getDataModel(it)
                    }
                }
                is Resource.Loading -> {

                }
                else -> {

                }
            }
        }
    }

}
