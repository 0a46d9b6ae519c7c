/*
 * Observes the selected filter item in the shared MainViewModel, and each change relabels the
 * filter and restarts a load. A load turns the label into a from/to date pair, reads the token and
 * employee id from DataStore, and collects DashboardViewModel's flow. Every Resource is handled on
 * the main thread: Loading shows the progress bar and hides the error, Success fills the summary
 * views and publishes dashboardData, and Error or NoInternet shows the message. A new selection
 * cancels the previous job, so only one load runs at a time.
 */
package com.torritia.mbi.ui.dashboard.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.datasource.RemoteDashboardDataSource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentDashboardBinding
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.dashboard.MainViewModel
import com.torritia.mbi.ui.visit.model.SortFilterItem
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sales dashboard of the employee for the period picked in the date filter sheet: call plan
 * summary and status, and the top customers and top products pages.
 */
@AndroidEntryPoint(Fragment::class)
class DashboardFragment : Hilt_DashboardFragment() {

    @Inject
    lateinit var dashboardDataSource: RemoteDashboardDataSource

    /**
     * Nullable because the view dies before the fragment. It is set to null in onDestroyView, and
     * every use goes through ?., so a result that arrives late does nothing.
     */
    private var binding: FragmentDashboardBinding? = null
    private val viewModel: DashboardViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Holds the running load so that a new filter choice can cancel it before starting another.
     */
    private var dashboardJob: Job? = null

    /**
     * Set only in setToView, which runs on the main thread, which is why plain setValue is enough.
     */
    private val _dashboardData = MutableLiveData<DashboardDomain>()
    /** Read by the top customer and top product pages. */
    val dashboardData: LiveData<DashboardDomain> get() = _dashboardData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // childFragmentManager and the view's lifecycle tie the pages to this fragment's view,
            // so they are torn down along with it.
            vpTop.adapter = DashboardPagerAdapter(requireContext(), childFragmentManager, viewLifecycleOwner.lifecycle)
            // Titles are looked up by position in dashboard_top_tabs, so that array needs at least
            // one entry per page.
            TabLayoutMediator(tlTop, vpTop) { tab, position ->
                tab.text = resources.getStringArray(R.array.dashboard_top_tabs)[position]
            }.attach()
            // Uses a safe cast, so the tap does nothing when the host is not MainActivity.
            tvFilterDate.setOnClickListener { (activity as? MainActivity)?.toFilterDateBottomSheetFragment() }
            ivInfo.setOnClickListener { (activity as? MainActivity)?.toInfoDashboardBottomSheetFragment() }
        }
        // LiveData delivers the current item again when a new view starts observing, so each
        // recreated view loads once without an explicit call.
        mainViewModel.selectedFilterItem.observe(viewLifecycleOwner) { item ->
            binding?.tvFilterDate?.text = item.name
            getDashboardData(item)
        }
    }

    /** The period of a filter label as (from, to) dates, both included. */
    private fun getPeriod(item: SortFilterItem): Pair<String, String> {
        // The current date-time is moved to the device zone and formatted as yyyy-MM-dd. This is
        // the value for any label other than the two below.
        val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        // Matching is on the shown label text, so a renamed label falls through to today. For
        // example, "Bulan ini" gives the month's start and end from DateUtils.
        return when (item.name) {
            "Minggu ini" -> Pair(DateUtils.getStartOfWeek(), DateUtils.getEndOfWeek())
            "Bulan ini" -> Pair(DateUtils.getStartOfMonth(), DateUtils.getEndOfMonth())
            else -> Pair(today, today)
        }
    }

    private fun getDashboardData(item: SortFilterItem) {
        // The period is computed before launch, so the dates are fixed at the moment of selection.
        val (from, to) = getPeriod(item)
        // Cancelling first stops collection for an older period before its results can overwrite
        // the new one.
        dashboardJob?.cancel()
        // The view's lifecycle scope cancels the load when the view is destroyed. DataStore is
        // read and the flow is collected on IO.
        dashboardJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // With no activity or no preferences, the load stops silently and the previous figures
            // stay on screen.
            val preferences = activity?.applicationContext?.datastore?.data?.firstOrNull() ?: return@launch
            val token = preferences[DataStoreUtils.TOKEN] ?: ""
            // Missing values fall back to an empty token and employee id 0, and the request is
            // still sent with them.
            val employeeId = preferences[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
            viewModel.getDashboardData(token, employeeId, from, to).collect { resource ->
                withContext(Dispatchers.Main) {
                    // The progress bar is visible only while the state is Loading and hidden for
                    // every other state.
                    binding?.progressDashboard?.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
                    when (resource) {
                        is Resource.Success -> resource.data?.let { setToView(it) }
                        is Resource.Error, is Resource.NoInternet -> {
                            binding?.tvError?.text = resource.message
                            binding?.tvError?.visibility = View.VISIBLE
                        }
                        is Resource.Loading -> binding?.tvError?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setToView(data: DashboardDomain) {
        binding?.apply {
            tvError.visibility = View.GONE
            // totalAmount is a Long, so it becomes text first and is then formatted by the
            // toCurrency extension.
            tvTotalSalesValue.text = data.callPlanSummary.totalAmount.toString().toCurrency()
            tvScheduledValue.text = data.callPlanSummary.scheduled.toString()
            tvExtraCallValue.text = data.callPlanSummary.extraCall.toString()
            tvNooValue.text = data.callPlanSummary.noo.toString()
            tvVisitedWithOrderValue.text = data.callPlanStatus.visited.withSalesOrder.toString()
            tvVisitedWithoutOrderValue.text = data.callPlanStatus.visited.withoutSalesOrder.toString()
            tvUnvisitedValue.text = data.callPlanStatus.unvisited.toString()
        }
        // Published after the views are filled. setValue is allowed because this runs inside
        // withContext(Dispatchers.Main).
        _dashboardData.value = data
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view, and any pending UI
        // update then finds null.
        binding = null
    }
}
