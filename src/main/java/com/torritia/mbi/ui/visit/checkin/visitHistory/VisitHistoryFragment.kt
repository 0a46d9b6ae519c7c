/*
 * Shows one customer's visit history or sales-order history in a single RecyclerView, picking
 * which one to show from a string state held in the fragment's own view model. onViewCreated reads
 * the fragment arguments, wires the views, starts a loop that keeps the filter badge in step, and
 * then observes that state. Each state change attaches the matching adapter, cancels the previous
 * load held in historyJob, and collects a Resource flow on the IO dispatcher while switching to
 * Main for view updates. The token, customer data, filter dates and selected filter all come from
 * the hosting VisitActivity and its view model, so a new filter choice re-sends the current state
 * and reloads the tab. Visit records are turned into display items with a formatted date, a time
 * range and a duration.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentVisitHistoryBinding
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.VisitHistoryItem
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class VisitHistoryFragment : Hilt_VisitHistoryFragment() {

    internal val viewModel: VisitHistoryViewModel by viewModels()
    /**
     * Set only in onViewCreated when an activity is attached; every later method assumes it is
     * set, and reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var visitActivity: VisitActivity
    internal lateinit var binding: FragmentVisitHistoryBinding
    /**
     * Bundle.getLong returns 0 for a missing key, so this stays null only when the fragment has no
     * arguments at all.
     */
    private var visitId: Long? = null

    /**
     * Both adapters are created the first time their tab loads and are then reused, so switching
     * tabs back and forth does not rebuild them.
     */
    private var visitHistoryAdapter: VisitHistoryAdapter? = null
    private var salesOrderHistoryAdapter: SalesOrderHistoryAdapter? = null
    /**
     * Only one load runs at a time; cancelling this job before starting another stops an older
     * flow from writing into the list after a tab switch or a filter change.
     */
    private var historyJob: Job? = null

    companion object {
        const val TODAY = "Hari Ini"
        const val ONE_MONTH = "1 Bulan Terakhir"
        const val THREE_MONTH = "3 Bulan Terakhir"
        const val CHOOSE_DATE = "Pilih tanggal"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVisitHistoryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no activity nothing is set up, and visitActivity stays uninitialised.
        if (activity != null) {
            visitActivity = activity as VisitActivity
            visitActivity.preventCloseResultByBackPressed = false
            val customerName = arguments?.getString("customer_name")
            visitId = arguments?.getLong("visit_id")
            // The RecyclerView gets its layout manager here first, because subscribing may deliver
            // the current state at once and start a load that attaches an adapter.
            setContentView(customerName)
            addFilterStateListener()
            subscribeToObserver()
        }
    }

    private fun addFilterStateListener() {
        // The loop re-reads the selected filter on every turn and ends only when the view
        // lifecycle scope is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val selectedFilter =
                    visitActivity.viewModel.selectedSalesOrderHistory.value?.position
                withContext(Dispatchers.Main) {
                    // Position 0 counts as no filter, so a filter at position 2 shows the badge,
                    // while 0 or null hides it.
                    if (selectedFilter != null && selectedFilter != 0) {
                        binding.ivFilterBadge.visibility = View.VISIBLE
                    } else {
                        binding.ivFilterBadge.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun getAllSalesOrderHistory() {
        // Initialize the adapter only once
        if (salesOrderHistoryAdapter == null) {
            salesOrderHistoryAdapter = SalesOrderHistoryAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onClick(item: SalesOrderHistoryDomain) {
                        // The click works on a deep copy with its promotions emptied, so the JSON
                        // put in the bundle leaves them out and the list item keeps its own.
                        val copy = DeepCopyUtils.deepCopySalesOrderHistoryDomain(item)
                        copy.promotions = emptyList()
                        visitActivity.toSalesOrderHistoryDetailFragment(Bundle().apply {
                            putString(
                                "sales_order_history_detail",
                                GsonUtils.getGsonParser().toJson(copy)
                            )
                        })
                    }
                })
            }
        }

        // The adapter is reattached on every call because the other tab may have replaced it in
        // the same RecyclerView.
        binding.rvHistory.adapter = salesOrderHistoryAdapter

        historyJob?.cancel()
        historyJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A missing customer id is sent as 0L.
            viewModel.getAllSalesOrderHistory(
                visitActivity.token,
                visitActivity.viewModel.customerId ?: 0L,
                visitActivity.viewModel.salesOrderHistoryFilterDates,
                0,
                visitActivity.distributorId
            ).collect { resource ->
                withContext(Dispatchers.Main) {
                    // Success first shows the list and hides the progress bar; an empty list then
                    // switches to the empty layout, and null data leaves the adapter's previous
                    // items in place.
                    when (resource) {
                        is Resource.Success -> {
                            with(binding) {
                                layoutEmptyData.root.visibility = View.GONE
                                rvHistory.visibility = View.VISIBLE
                                progressBar.visibility = View.GONE
                            }
                            resource.data?.let {
                                if (it.isEmpty()) {
                                    showEmptyLayout()
                                }
                                // setSalesOrderHistories checks for an empty list again, so an
                                // empty result calls showEmptyLayout twice and leaves the
                                // adapter's old items untouched.
                                setSalesOrderHistories(it)
                            }
                        }
                        is Resource.Loading -> {
                            with(binding) {
                                layoutEmptyData.root.visibility = View.GONE
                                rvHistory.visibility = View.GONE
                                progressBar.visibility = View.VISIBLE
                            }
                        }
                        is Resource.Error -> showEmptyLayout()
                        is Resource.NoInternet -> showEmptyLayout()
                    }
                }
            }
        }

    }

    /**
     * Hides both the list and the progress bar, then reuses the shared empty-data layout with its
     * subtitle hidden and the history's own message shown.
     */
    internal fun showEmptyLayout() {
        with(binding) {
            rvHistory.visibility = View.GONE
            progressBar.visibility = View.GONE
            with(layoutEmptyData) {
                root.visibility = View.VISIBLE
                tvNotFoundSubtitle.visibility = View.GONE
                // the layout is the catalogue's empty search: its "not found" line says the history's own text here
                tvSearchNotFound.setText(R.string.checkin_empty_subtitle)
            }
        }
    }

    private fun getVisitHistories() {
        // Initialize the adapter only once
        if (visitHistoryAdapter == null) {
            visitHistoryAdapter = VisitHistoryAdapter()
        }

        // The adapter is reattached here because the sales-order tab may have put its own adapter
        // on the same RecyclerView.
        binding.rvHistory.adapter = visitHistoryAdapter

        historyJob?.cancel()
        historyJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            // The field is copied into a local so it can be smart-cast to non-null inside the
            // coroutine; when it is null no request is made and the screen keeps its current
            // state.
            val visitIdValue = visitId
            // Start a coroutine to collect the flow from the getAllVisitHistory() function
            if (visitIdValue != null) {
                // The inner launch is a child of historyJob, so cancelling historyJob also stops
                // this collection.
                launch(Dispatchers.IO) {
                    viewModel.getAllVisitHistory(
                        visitActivity.token,
                        visitActivity.viewModel.checkInCustomer?.customerCode ?: "",
                        visitActivity.viewModel.salesOrderHistoryFilterDates,
                        0,
                        visitIdValue
                    ).collect { resource ->
                        withContext(Dispatchers.Main) {
                            when (resource) {
                                is Resource.Loading -> {
                                    with(binding) {
                                        layoutEmptyData.root.visibility = View.GONE
                                        rvHistory.visibility = View.GONE
                                        progressBar.visibility = View.VISIBLE
                                    }
                                }

                                is Resource.Success -> {
                                    with(binding) {
                                        layoutEmptyData.root.visibility = View.GONE
                                        rvHistory.visibility = View.VISIBLE
                                        progressBar.visibility = View.GONE
                                    }
                                    resource.data?.let {
                                        if (it.isEmpty()) {
                                            showEmptyLayout()
                                        }
                                        setVisitHistories(it)
                                    }
                                }

                                is Resource.Error -> {
                                    with(binding) {
                                        layoutEmptyData.root.visibility = View.GONE
                                        rvHistory.visibility = View.VISIBLE
                                        progressBar.visibility = View.GONE
                                    }
                                    resource.data?.let {
                                        // An empty list shows the empty layout, and
                                        // setVisitHistories with that empty list still clears the
                                        // adapter.
                                        if (it.isEmpty()) {
                                            showEmptyLayout()
                                        }
                                        setVisitHistories(it)
                                    }
                                }

                                is Resource.NoInternet -> {
                                    with(binding) {
                                        layoutEmptyData.root.visibility = View.GONE
                                        rvHistory.visibility = View.VISIBLE
                                        progressBar.visibility = View.GONE
                                    }
                                    resource.data?.let {
                                        if (it.isEmpty()) {
                                            showEmptyLayout()
                                        }
                                        setVisitHistories(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    private fun setContentView(customerName: String?) {
        with(binding) {
            tvTitle.text = StringBuilder("History Kunjungan")

            customerName?.let {
                tvCustomerName.text = it
            }

            with(rvHistory) {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                // On the first call this is still null; the real adapter is attached when the
                // observed state triggers the first load.
                adapter = visitHistoryAdapter
            }

            ivBack.setOnClickListener {
                visitActivity.onBackPressed()
            }

            // The tab buttons only change the state; the historyState observer does the selection
            // highlighting and the loading.
            btnVisitHistory.setOnClickListener {
                viewModel.setState("VISIT_HISTORY")
            }

            btnSalesOrderHistory.setOnClickListener {
                viewModel.setState("SALES_ORDER_HISTORY")
            }

            // The bottom sheet's choice comes back through the activity view model's
            // selectedSalesOrderHistory, which subscribeToObserver watches.
            ivFilterSalesOrderHistory.setOnClickListener {
                visitActivity.toVisitBottomSheet(Bundle().apply {
                    putString(
                        "title",
                        "Pilih Rentang Waktu"
                    )
                })
            }
        }
    }

    /**
     * Builds a "start - end" range in HH:mm, e.g. "08:15 - 09:40", or "08:15 - Sekarang" when the
     * end is null; a null start gives a string that begins with " - ".
     */
    private fun getTime(startVisitTime: String?, endVisitTime: String?): String {
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        var time = ""
        // Convert the start visit time to a time string in the format "HH:mm"
        startVisitTime?.let {
            time = dateFormat.format(DateUtils.getDateTimeFromString(it)) ?: ""
        }
        // Convert the end visit time to a time string in the format "HH:mm"
        // or "Sekarang" if the endVisitTime parameter is null
        endVisitTime?.let {
            // The end time is appended after the start, so a null start leaves only the separator
            // and the end time.
            time += " - ${dateFormat.format(DateUtils.getDateTimeFromString(it)) ?: "Sekarang"}"
        } ?: run { time += " - Sekarang" }
        return time
    }

    /**
     * A missing start time or a missing end time returns "Sedang berlangsung" instead of a
     * duration.
     */
    private fun getDuration(startVisitTime: String?, endVisitTime: String?): String {
        // Convert the start visit time to a timestamp in milliseconds
        val startTimestamp = startVisitTime?.let { DateUtils.getDateTimeFromString(it) }
        // Convert the end visit time to a timestamp in milliseconds or null if the endVisitTime parameter is null
        val endTimestamp = endVisitTime?.let { DateUtils.getDateTimeFromString(it) }

        // Calculate the duration in milliseconds if the end visit time is available, otherwise "Sedang berlangsung"
        return startTimestamp?.let { start -> endTimestamp?.minus(start) }?.let { getHour(it) }
            ?: "Sedang berlangsung"
    }

    /**
     * Turns a millisecond span into hours and leftover minutes: 5,400,000 ms gives "1 jam 30
     * menit", exactly two hours gives "2 jam", and anything under one minute gives "0 menit".
     */
    private fun getHour(diff: Long): String {
        return StringBuilder().apply {
            // Calculate the total number of hours in the duration
            val hour = TimeUnit.MILLISECONDS.toHours(diff)
            // If the number of hours is greater than 0, append it to the time string
            if (hour > 0) {
                append("$hour jam")
            }

            // Calculate the minutes remaining after the whole hours
            val minute = getMinute(diff)
            // If the number of minutes is greater than 0, append it to the time string
            if (minute > 0) {
                if (this.isNotEmpty()) {
                    append(" ")
                }
                append("$minute menit")
            } else if (this.isEmpty()) {
                append("$minute menit")
            }
        }.toString()
    }

    /**
     * Minutes left over after the whole hours are removed, e.g. 5,400,000 ms is 90 total minutes
     * minus 60 for one hour, giving 30.
     */
    private fun getMinute(diff: Long): Long {
        return TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(diff)
        )
    }

    /**
     * Maps each History to a display item; a record without a start time is dated with the current
     * date, using the day, full month name and year pattern.
     */
    internal fun setVisitHistories(visitHistories: List<History>) {
        val historyItems = visitHistories.map { history ->
            // Get the date from the start visit time
            val date =
                history.startVisitTime?.let { DateUtils.getZonedDateFromDateTime(it) }
                    ?.toString("dd MMMM yyyy")
                    ?: DateUtils.getCurrentDateTime().toString("dd MMMM yyyy")
            // Get the formatted time from the start and end visit times
            val time = getTime(history.startVisitTime, history.endVisitTime)
            // Get the formatted duration from the start and end visit times
            val duration = getDuration(history.startVisitTime, history.endVisitTime)

            // Add this history item to the list of visit history items
            VisitHistoryItem(
                date = date,
                time = time,
                duration = duration,
                okCheckInRadius = history.okCheckInRadius,
                employeeName = history.employeeName
            )
        }
        // Set the new list of visit history items on the adapter
        visitHistoryAdapter?.setHistoryItems(historyItems)
    }

    internal fun setSalesOrderHistories(data: List<SalesOrderHistoryDomain>) {
        // An empty list only shows the empty layout and does not reach the adapter, so the adapter
        // keeps its previous rows.
        if (data.isEmpty()) {
            showEmptyLayout()
        } else {
            salesOrderHistoryAdapter?.setSalesOrderList(data)
        }
    }

    /**
     * historyState drives which tab loads; on subscribing, LiveData delivers the current value at
     * once, so the last selected tab reloads whenever the view is recreated.
     */
    private fun subscribeToObserver() {
        viewModel.historyState
            .observe(viewLifecycleOwner) { state ->
                when (state) {
                    "VISIT_HISTORY" -> {
                        binding.btnSalesOrderHistory.isSelected = false
                        binding.btnVisitHistory.isSelected = true
                        getVisitHistories()
                    }
                    "SALES_ORDER_HISTORY" -> {
                        binding.btnSalesOrderHistory.isSelected = true
                        binding.btnVisitHistory.isSelected = false
                        getAllSalesOrderHistory()
                    }
                    else -> {}
                }
            }

        // Observe the selected filter item
        visitActivity.viewModel.selectedSalesOrderHistory.observe(viewLifecycleOwner) { filter ->
            viewModel.historyState.value?.let { viewModel.setState(it) }
        }
    }
}
