/*
 * Shows a day's planned visits in a list that can be searched, filtered and sorted, and routes
 * taps to the check-in or detail screens of the host VisitActivity. The host's view model supplies
 * the visit list, the selected filter and sort items and the day state, and the fragment observes
 * each of them. New data, filter or sort changes, search text and location updates (the last only
 * once visits are loaded) are handled by re-running setFiltered. setFiltered calls setSorted,
 * which calls setFilterSortItem to hand the result to the adapter. allListVisit holds the
 * unfiltered list and query holds the search text, and every one of these steps reads them.
 */
package com.torritia.mbi.ui.visit.callplan.visit

import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.StatusUtils
import com.torritia.mbi.databinding.FragmentVisitBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.SortFilterItem
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import kotlinx.coroutines.launch
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast

@AndroidEntryPoint(Fragment::class)
class VisitFragment : Hilt_VisitFragment() {

    /**
     * Assigned in onCreateView and used by every view step afterwards, so nothing may touch it
     * before the view exists.
     */
    private lateinit var binding: FragmentVisitBinding
    private lateinit var visitAdapter: VisitAdapter
    /**
     * Full list from the last successful load; filtering always starts from here, and the adapter
     * only ever receives a filtered, sorted subset.
     */
    private val allListVisit: ArrayList<Visit> = ArrayList()
    /**
     * Set in onViewCreated only when an activity is attached; it is lateinit, so any use before
     * that throws.
     */
    lateinit var visitActivity: VisitActivity
    /**
     * Current search text; the empty default matches every visit, because contains("") is always
     * true.
     */
    internal var query : String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVisitBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast fails if the host is not a VisitActivity. setView runs before
        // subscribeToObserver because the observers call setFiltered, which needs visitAdapter to
        // be initialised.
        activity?.let { activity ->
            visitActivity = activity as VisitActivity

            setView()
            subscribeToObserver()
        }
    }

    private fun setView() {
        visitAdapter = VisitAdapter(
            visitActivity.applicationContext,
            visitActivity.lastUpdate
        )

        visitAdapter.setOnClickListener(object : VisitItemCallback {
            override fun onClick(data: Visit) {

                val bundle = Bundle().apply {
                    putLong(VISIT_ID, data.visitId)

                    // The flag is false only for the "Hari ini" state; any other state, including
                    // a null value, stores true.
                    if (visitActivity.viewModel.visitState.value?.name == "Hari ini")
                        putBoolean(IS_TOMORROW_VISIT, false)
                    else
                        putBoolean(IS_TOMORROW_VISIT, true)
                }

                // A visit in progress goes to check-in after its ids are copied into the shared
                // view model. Any other visit opens the detail screen.
                if (data.status == "CURRENT_VISITED") { // Check In
                    visitActivity.viewModel.apply {
                        visitId = data.visitId
                        customerId = data.customer.customerId
                    }
                    visitActivity.toCheckInFragment()
                } else {
                    // Detail Visit
                    if (isUserCheckIn()) {
                        visitActivity.toDetailVisitFragment(bundle)
                    } else {
                        // With no visit checked in, the tapped visit is saved as JSON first. The
                        // write runs in a launched coroutine, so the navigation on the next line
                        // does not wait for it.
                        writeCurrentVisitToDatastore(data)
                        visitActivity.toDetailVisitFragment(bundle)
                    }
                }
            }
        })

        binding.ivBack.setOnClickListener {
            visitActivity.onBackPressed()
        }

        // The recycler view's item change animations are turned off.
        binding.rvCustomer.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = visitAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        binding.llSort.setOnClickListener {
            openBottomSheet(SORT)
        }

        binding.llFilter.setOnClickListener {
            openBottomSheet(FILTER)
        }

        binding.llMap.setOnClickListener {
            visitActivity.toVisitMapFragment()
        }

        binding.edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit stores the new text and re-filters with the filter item currently selected
            // in the view model.
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch {
                    query = s.toString()
                    setFiltered(visitActivity.viewModel.selectedFilterItem.value)
                }
            }
        })

        binding.ivAdd.setOnClickListener {
            toVisitBottomSheet(ADD_VISIT)
        }

        binding.tvTitle.setOnClickListener {
            toVisitBottomSheet(VISIT_SCHEDULE)
        }

        binding.ivDropdown.setOnClickListener {
            toVisitBottomSheet(VISIT_SCHEDULE)
        }

        // Initial total of "0", shown until the first successful load replaces it.
        binding.tvTotalVisit.text =
            resources.getString(R.string.total_visit, "0")
    }

    private fun toVisitBottomSheet(title: String) {
        val bundle = Bundle().apply {
            putString(TITLE, title)
        }
        visitActivity.toVisitBottomSheet(bundle)
    }

    /**
     * True when any loaded visit has status CURRENT_VISITED, meaning one visit is already checked
     * in.
     */
    private fun isUserCheckIn(): Boolean {
        return (allListVisit.filter {
            it.status == "CURRENT_VISITED"
        }.isNotEmpty())
    }

    private fun writeCurrentVisitToDatastore(visit: Visit) {
        lifecycleScope.launch {
            requireContext().run {
                val update = GsonUtils.getGsonParser().toJson(visit)
                DataStoreUtils.write(
                    this, DataStoreUtils.CURRENT_VISIT_KEY, update
                )
            }
        }
    }

    private fun openBottomSheet(status: String) {
        val bundle = Bundle().apply {
            putString(TITLE, status)
        }
        visitActivity.toVisitBottomSheet(bundle)
    }

    /**
     * A null filter item does nothing, so the list stays as it was. Every branch keeps visits
     * whose customer name or code contains the query, ignoring case. For example, query "ab"
     * matches a customer named "Toko ABC".
     */
    internal fun setFiltered(itemFilter: SortFilterItem?) {
        if (itemFilter != null) {
            val filterListVisit = ArrayList<Visit>()

            when (itemFilter.name) {
                "Seluruhnya" -> {
                    filterListVisit.addAll(allListVisit.filter {
                        it.customer.name.lowercase().contains(query.lowercase())
                                || it.customer.customerCode.lowercase().contains(query.lowercase())
                    })
                }
                "Dikunjungi: Tidak Ada Penjualan" -> {
                    filterListVisit.addAll(allListVisit.filter {
                        it.status == StatusUtils.getReverseStatus(itemFilter.name)
                                && it.salesOrderDomain.isEmpty()
                                && (it.customer.name.lowercase().contains(query.lowercase())
                                || it.customer.customerCode.lowercase().contains(query.lowercase()))
                    })
                }
                "Dikunjungi: Ada Penjualan" -> {
                    filterListVisit.addAll(allListVisit.filter {
                        it.status == StatusUtils.getReverseStatus(itemFilter.name)
                                && it.salesOrderDomain.isNotEmpty()
                                && (it.customer.name.lowercase().contains(query.lowercase())
                                || it.customer.customerCode.lowercase().contains(query.lowercase()))
                    })
                }
                else -> {
                    filterListVisit.addAll(allListVisit.filter {
                        it.status == StatusUtils.getReverseStatus(itemFilter.name)
                                && (it.customer.name.lowercase().contains(query.lowercase())
                                || it.customer.customerCode.lowercase().contains(query.lowercase()))
                    })
                }
            }

            // Position 0 is the default filter, so the badge appears only when another position is
            // selected.
            if (itemFilter.position != 0)
                binding.ivFilterBadge.visibility = View.VISIBLE
            else binding.ivFilterBadge.visibility = View.GONE

            // Sorting uses the sort item currently held in the view model, so a filter change
            // keeps the active sort order.
            setSorted(filterListVisit, visitActivity.viewModel.selectedSortItem.value)
        }
    }

    /**
     * A sort name that matches no branch, or a null item, leaves the adapter list unchanged.
     */
    private fun setSorted(filterListVisit: ArrayList<Visit>, itemFilter: SortFilterItem?) {
        if (itemFilter != null) {
            when (itemFilter.name) {
                "Jarak Terdekat" -> {
                    // Visits whose customer has no distance go to the end.
                    filterListVisit.sortWith(compareBy(nullsLast()) { visit: Visit -> visit.customer.distance })
                    setFilterSortItem(filterListVisit.toList())
                }
                "Jarak Terjauh" -> {
                    // compareByDescending swaps its arguments before applying nullsFirst, so
                    // visits with no distance still end up last. For example, distances null, 5
                    // and 9 sort to 9, 5, null.
                    filterListVisit.sortWith(compareByDescending(nullsFirst()) { visit: Visit -> visit.customer.distance })
                    setFilterSortItem(filterListVisit)
                }
                "Urutan Terawal" -> {
                    filterListVisit.sortWith(compareBy(nullsLast()) { visit: Visit -> visit.sequence })
                    setFilterSortItem(filterListVisit.toList())
                }
                "Urutan Terakhir" -> {
                    // As with the distance sort, a null sequence ends up last in this descending
                    // order.
                    filterListVisit.sortWith(compareByDescending(nullsFirst()) { visit: Visit -> visit.sequence })
                    setFilterSortItem(filterListVisit.toList())
                }
            }
        }
    }

    /**
     * Returns the straight-line distance in metres from the device to the customer, or null when
     * either of the customer's coordinates is missing.
     */
    private fun calculateDistance(loc: Location, visit: Visit): Float? {
        // Location.distanceBetween writes the distance into index 0 of this array.
        val results = FloatArray(1)
        if (visit.customer.latitude != null && visit.customer.longitude != null) {
            Location.distanceBetween(
                loc.latitude.toDouble(),
                loc.longitude.toDouble(),
                visit.customer.latitude!!,
                visit.customer.longitude!!,
                results
            )
        } else return null
        return results[0]
    }

    /**
     * Writes a distance onto each loaded visit's customer and then re-filters, so the distance
     * sorts use the new values. Nothing happens while the list is empty.
     */
    private fun getDistance(loc: Location) {
        if (allListVisit.isNotEmpty()) {
            for (visit in allListVisit) {
                visit.customer.distance = calculateDistance(loc, visit)?.toDouble()
            }
            setFiltered(visitActivity.viewModel.selectedFilterItem.value)
        }
    }

    private fun countVisited(visits: List<Visit>) {
        // Only status "VISITED" is counted; a visit that is still CURRENT_VISITED is not included.
        val visitedCustomer = visits.count { it.status == "VISITED" }
        binding.tvVisit.text = visitedCustomer.toString()
    }


    /**
     * An empty result gets a fresh empty list. Otherwise the list is passed through DeepCopyUtils
     * before it reaches the adapter.
     */
    private fun setFilterSortItem(filterListVisit: List<Visit>) {
        if (filterListVisit.isEmpty()) {
            visitAdapter.listVisit = ArrayList()
        } else {
            visitAdapter.listVisit = DeepCopyUtils.getDeepCopyVisitList(filterListVisit)
        }
    }

    private fun getVisitListByDate(date: String) {
        visitActivity.viewModel.getVisitList(
            visitActivity.token,
            visitActivity.employeeId,
            date
        )
    }

    private fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Used with View.VISIBLE for the "Hari ini" state and View.GONE otherwise, so the visit
     * counters and the add button appear only in that state.
     */
    private fun showHideTodayVisitView(viewState: Int) {
        binding.ivVisit.visibility = viewState
        binding.tvVisit.visibility = viewState
        binding.tvVisitUnit.visibility = viewState
        binding.tvTotalVisit.visibility = viewState
        binding.ivAdd.visibility = viewState
    }

    private fun subscribeToObserver() {
        visitActivity.viewModel.run {
            listVisit.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Success -> {
                        // A Success whose data is null changes nothing, and the progress bar stays
                        // as it was.
                        result.data?.let { visits ->
                            binding.progressBar.visibility = View.GONE
                            countVisited(visits)
                            binding.tvTotalVisit.text = resources.getString(
                                R.string.total_visit,
                                visits.size.toString()
                            )

                            // allListVisit is refilled before filtering and before getDistance,
                            // because getDistance does nothing while the list is empty.
                            allListVisit.clear()
                            allListVisit.addAll(DeepCopyUtils.getDeepCopyVisitList(visits))
                            visitAdapter.setToken(visitActivity.token)
                            setFiltered(visitActivity.viewModel.selectedFilterItem.value)
                            // The last known location is applied straight away, because the
                            // location observer fires only when the location changes.
                            visitActivity.location.value?.let { getDistance(it) }
                        }
                    }
                    is Resource.Error, is Resource.NoInternet -> {
                        binding.progressBar.visibility = View.GONE
                    }
                    is Resource.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }
            }

            selectedFilterItem.observe(viewLifecycleOwner) { filterItem ->
                setFiltered(filterItem)
            }

            // setSorted can only be reached through setFiltered, so a sort change re-runs
            // filtering with the current filter item.
            selectedSortItem.observe(viewLifecycleOwner) { filterItem ->
                setFiltered(visitActivity.viewModel.selectedFilterItem.value)
                if (filterItem.position != 0) binding.ivSortBadge.visibility = View.VISIBLE
                else binding.ivSortBadge.visibility = View.GONE
            }

            // Chooses the date to load: the current date in the device zone for "Hari ini",
            // otherwise the next day, formatted as yyyy-MM-dd, and requests that list. The result
            // arrives through the listVisit observer.
            visitState.observe(viewLifecycleOwner) {
                lateinit var date: String
                if (it.name == "Hari ini") {
                    date =
                        DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                            .toString("yyyy-MM-dd")
                    showHideTodayVisitView(View.VISIBLE)
                    setTitle("Kunjungan Hari Ini")
                } else {
                    date =
                        DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                            .plusDays(1)
                            .toString("yyyy-MM-dd")
                    showHideTodayVisitView(View.GONE)
                    setTitle("Kunjungan Esok Hari")
                }
                getVisitListByDate(date)
            }

            visitActivity.location.observe(viewLifecycleOwner) { location ->
                location?.let { getDistance(it) }
            }
        }
    }

    companion object {
        const val ADD_VISIT = "Tambah Kunjungan"
        const val VISIT_SCHEDULE = "Jadwal Kunjungan"
        /**
         * Bundle key for the title that the bottom sheet receives. ADD_VISIT, VISIT_SCHEDULE,
         * FILTER and SORT are the values passed under it.
         */
        const val TITLE = "title"
        const val FILTER = "Filter"
        const val SORT = "Urutkan berdasarkan"
        /**
         * Bundle key for the visit id passed to the detail screen.
         */
        const val VISIT_ID = "customer"
        const val IS_ADD_VISIT = "IS_ADD_VISIT"
        const val IS_TOMORROW_VISIT = "IS_TOMORROW_VISIT"
    }
}
