/*
 * Shows the employee's customers, each paired with today's visit if there is one, and lets the
 * user search, filter, sort and open them. onViewCreated registers observers on the activity's
 * view model and asks for today's visit list. A successful result is stored in allListVisit and
 * passed to getCustomerList, which pairs customers with visits and calls setContentView to build
 * the adapter and listeners. Changes to location, filter, sort or search text all lead to
 * setFiltered, which narrows visitExistingCustomers by visit type and query and passes the result
 * to setSorted. Only setSorted's two distance cases put data into the adapter.
 */
package com.torritia.mbi.ui.visit.customers

import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentCustomersBinding
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.callplan.existingCustomer.VisitExistingCustomer
import com.torritia.mbi.ui.visit.model.SortFilterItem
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

@AndroidEntryPoint(Fragment::class)
class CustomersFragment : Hilt_CustomersFragment() {
    /**
     * Set in onCreateView. Later code reaches views through safe calls, so while this is null
     * those steps do nothing.
     */
    private var binding: FragmentCustomersBinding? = null

    /**
     * Assigned from the host activity in onViewCreated. Token, employee id, location and the
     * filter and sort selections are all read through it, and fall back to "" or 0 when it is
     * null.
     */
    internal var visitActivity: VisitActivity? = null
    private var customerAdapter: CustomersAdapter? = null
    /**
     * Kept so that a repeated setContentView can remove the previous watcher; otherwise each
     * reload of the customer list would add another watcher to the search field.
     */
    private var searchWatcher: TextWatcher? = null

    /**
     * Unfiltered pairing of customers with today's visits, rebuilt by getCustomerList. setFiltered
     * reads it, and getCustomerDistanceFromUser writes distances into its customers.
     */
    internal var visitExistingCustomers = ArrayList<VisitExistingCustomer>()
    private var visit: Visit? = null
    /**
     * Matched case-insensitively as a substring of the customer name or code; the empty string
     * matches every customer.
     */
    internal var query = ""
    /**
     * The full visit list from the last successful load; isUserCheckIn reads it.
     */
    private val allListVisit = arrayListOf<Visit>()

    val viewModel by viewModels<CustomersViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not a VisitActivity.
        if (activity != null) {
            visitActivity = activity as VisitActivity
            // Reading the lazy delegate creates the fragment's view model here.
            viewModel
            subscribeToObserver()
            getVisitList()
        }
    }

    private fun getVisitList() {

        // Requests visits for today's date in the device zone, formatted like 2024-05-17; the
        // token and employee id fall back to "" and 0.
        visitActivity?.viewModel?.getVisitList(
            visitActivity?.token ?: "",
            visitActivity?.employeeId ?: 0,
            DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        )
    }

    private fun getCustomerList(visits: List<Visit>) {
        // The customer query runs on the IO dispatcher and takes only the flow's first emission,
        // which is null if the flow completes without emitting; the list is then rebuilt on Main
        // because views are touched.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val customers = viewModel.getCustomersByEmployeeId(visitActivity?.employeeId ?: 0).firstOrNull()
            withContext(Dispatchers.Main) {
                // Clearing first keeps a reload from duplicating entries.
                visitExistingCustomers.clear()

                if (!customers.isNullOrEmpty()){
                    for (customer in customers) {
                        // Visits are matched by customer code. If two visits share code C1, only
                        // the first one is kept. A customer with no match gets a null visit, which
                        // onItemClickFunction treats as a new extra call.
                        val filterVisit = visits.filter { it.customer.customerCode == customer.customerCode }
                        if (filterVisit.isNotEmpty()){
                            val visitExistingCustomer = VisitExistingCustomer(filterVisit[0], customer)
                            visitExistingCustomers.add(visitExistingCustomer)
                        }else{
                            visitExistingCustomers.add(VisitExistingCustomer(null, customer))
                        }
                    }
                }
                // Called even when no customers came back, so the screen is still set up.
                setContentView()
            }
        }
    }

    /**
     * A fresh adapter is built on each call, but it is not filled here; its list comes from
     * getCustomerDistanceFromUser at the end, through setFiltered and setSorted.
     */
    internal fun setContentView() {
        binding?.apply {
            tvTitle.text = StringBuilder("Pelanggan")
            customerAdapter =
                CustomersAdapter((visitActivity?.applicationContext ?: requireContext()), visitActivity?.lastUpdate ?: "").apply {
                    setToken(visitActivity?.token ?: "")
                    setOnClickListener(object : OnCustomerClickListener {
                        override fun onClick(item: VisitExistingCustomer) {
                            onItemClickFunction(item)
                        }
                    })
                }
            binding?.rvCustomer?.apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = customerAdapter
            }
            llFilter.setOnClickListener {
                toVisitBottomSheet("FILTER_CUSTOMERS")
            }
            llSort.setOnClickListener {
                toVisitBottomSheet("SORT_CUSTOMERS")
            }
            ivAdd.setOnClickListener {
                visitActivity?.toNewCustomer(null)
            }

            ivBack.setOnClickListener {
                visitActivity?.onBackPressed()
            }

            // Removes the watcher left by an earlier call before adding a new one.
            searchWatcher?.let { edSearch.removeTextChangedListener(it) }
            edSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Stores the text and re-filters with the current filter selection; a null
                    // selection leaves the list as it is.
                    lifecycleScope.launch() {
                        query = s.toString()
                        setFiltered(visitActivity?.viewModel?.selectedFilterCustomers?.value)
                    }
                }

            }.also { searchWatcher = it })

            // With no known location this does nothing, and the adapter stays empty until the
            // location observer delivers a value.
            getCustomerDistanceFromUser(visitActivity?.location?.value)

        }

    }

    /**
     * Has three paths. A customer without a visit starts a new extra call. A visit in status
     * CURRENT_VISITED stores its ids and opens check-in. Any other visit opens the detail screen
     * with its visitId under "customer", and is first written to DataStore when no loaded visit is
     * CURRENT_VISITED.
     */
    private fun onItemClickFunction(visitExistingCustomer: VisitExistingCustomer) {
        if (visitExistingCustomer.visit == null) {
            visitActivity?.viewModel?.visitExistingCustomer = visitExistingCustomer
            toDetailVisitFragment(visitActivity?.viewModel?.visitExistingCustomer!!)
        } else {
            val visitIt = visitExistingCustomer.visit!!
            val bundle = bundleOf(Pair("customer", visitIt.visitId))
            if (visitIt.status == "CURRENT_VISITED") {
                visitActivity?.viewModel?.visitId = visitIt.visitId
                visitActivity?.viewModel?.customerId = visitIt.customer.customerId
                visitActivity?.toCheckInFragment()
            } else {
                if (isUserCheckIn()) {
                    visitActivity?.toDetailVisitFragment(bundle)
                } else {
                    // The write is launched asynchronously, so the navigation below does not wait
                    // for it.
                    writeCurrentVisitToDatastore(visitIt)
                    visitActivity?.toDetailVisitFragment(bundle)
                }
            }
        }
    }

    private fun isUserCheckIn(): Boolean {
        // True when any loaded visit has status CURRENT_VISITED.
        return allListVisit.filter { it.status == "CURRENT_VISITED" }.isNotEmpty()
    }

    /**
     * Builds an unsaved UNVISITED EXTRA_CALL visit for today. Inside apply, employeeId and
     * viewModel resolve to the activity's members.
     */
    private fun toDetailVisitFragment(it: VisitExistingCustomer) {
        visitActivity?.apply {
            val visitorDate =
                DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                    .toString("yyyy-MM-dd")
            val customer = it.customer
            visit = Visit(
                histories = arrayListOf(),
                employeeId = employeeId,
                sequence = null,
                visitDate = visitorDate,
                customer = customer,
                status = "UNVISITED",
                visitType = "EXTRA_CALL",
                startVisitTime = null,
                endVisitTime = null,
                salesOrderDomain = listOf(),
                isSynchronize = false,
                okCheckInRadius = null
            )

            // The new visit is handed to the activity's view model, and its customer name is
            // copied onto that view model's customer.
            viewModel?.extraCallVisit = visit
            viewModel?.customer?.name = visit!!.customer.name


            val bundle = bundleOf(Pair("IS_ADD_VISIT", true))
            // Resolves to the activity's Bundle overload, not to this method. The bundle carries
            // IS_ADD_VISIT instead of a visit id.
            toDetailVisitFragment(bundle)
        }
    }


    private fun setListToAdapter(visitExistingCustomers: List<VisitExistingCustomer>?) {
        // Null or empty input gives the adapter a new empty list. Otherwise the adapter receives
        // what DeepCopyUtils returns for the list.
        if (visitExistingCustomers.isNullOrEmpty()) {
            customerAdapter?.visitExistingCustomers = arrayListOf()
        } else {
            val visitExisting = DeepCopyUtils.deepCopyVisitExistingCustomer(visitExistingCustomers)
            customerAdapter?.visitExistingCustomers = visitExisting
        }
    }

    private fun calculateDistance(loc: Location, customer: Customer): Float? {
        val distance = floatArrayOf(0F)
        val lat2 = customer.latitude
        val long2 = customer.longitude
        if (lat2 != null && long2 != null) {
            // distanceBetween writes the distance in metres into distance[0].
            Location.distanceBetween(
                loc.latitude,
                loc.longitude,
                lat2,
                long2,
                distance
            )
            return distance[0]
        }
        // Null when either coordinate is missing; setSorted places such customers last.
        return null
    }

    /**
     * Recomputes every customer's distance and then re-filters; nothing happens when the location
     * is null.
     */
    private fun getCustomerDistanceFromUser(location: Location?) {
        var distance: Float?
        location?.let { loc ->
            if (visitExistingCustomers.isNotEmpty()) {
                for (c in visitExistingCustomers) {
                    distance = calculateDistance(loc, c.customer)
                    c.customer.distance = distance?.toDouble()
                }
            }
            setFiltered(visitActivity?.viewModel?.selectedFilterCustomers?.value)
        }

    }


    private fun toVisitBottomSheet(title: String) {
        val bundle = Bundle()
        // The key passed as "title" tells the activity which sheet content to show.
        bundle.putString("title", title)
        visitActivity?.toVisitBottomSheet(bundle)
    }

    /**
     * "Seluruhnya" keeps every visit type, "Call Plan" keeps SCHEDULED, "Extra Call" keeps
     * EXTRA_CALL, and any other name keeps NOO. Customers without a visit pass only the first
     * case. The query "ab" matches the name "Abadi" or the code "XAB1". A null selection does
     * nothing.
     */
    internal fun setFiltered(itemFilter: SortFilterItem?) {
        itemFilter?.let {
            val filterListVisit = ArrayList<VisitExistingCustomer>()
            when (itemFilter.name) {
                "Seluruhnya" -> {
                    val filter = visitExistingCustomers.filter {
                        it.customer.name.lowercase().contains(query.lowercase())
                                || it.customer.customerCode.lowercase().contains(query.lowercase())
                    }
                    filterListVisit.addAll(filter)
                }
                "Call Plan" -> {
                    val filter =
                        visitExistingCustomers.filter {
                            it.visit?.visitType == "SCHEDULED" && (it.customer.name.lowercase()
                                .contains(query.lowercase())
                                    || it.customer.customerCode.lowercase()
                                .contains(query.lowercase()))
                        }
                    filterListVisit.addAll(filter)
                }
                "Extra Call" -> {
                    val filter =
                        visitExistingCustomers.filter {
                            it.visit?.visitType == "EXTRA_CALL" && (it.customer.name.lowercase()
                                .contains(query.lowercase())
                                    || it.customer.customerCode.lowercase()
                                .contains(query.lowercase()))
                        }
                    filterListVisit.addAll(filter)
                }
                else -> {
                    val filter =
                        visitExistingCustomers.filter {
                            it.visit?.visitType == "NOO" && (it.customer.name.lowercase()
                                .contains(query.lowercase())
                                    || it.customer.customerCode.lowercase()
                                .contains(query.lowercase()))
                        }
                    filterListVisit.addAll(filter)
                }
            }

            // The badge appears for any selection other than position 0.
            if (itemFilter.position != 0) {
                binding?.ivFilterBadge?.visibility = View.VISIBLE
            } else {
                binding?.ivFilterBadge?.visibility = View.GONE
            }

            // With no sort selected, setSorted leaves the adapter unchanged.
            setSorted(filterListVisit, visitActivity?.viewModel?.selectedSortCustomers?.value)
        }

    }

    /**
     * Nearest sorts ascending with nulls last. Farthest reverses a nulls-first comparator, which
     * also puts nulls last. Distances 50, null, 10 become 10, 50, null or 50, 10, null. Any other
     * sort name leaves the adapter unchanged.
     */
    private fun setSorted(
        filterListVisit: ArrayList<VisitExistingCustomer>,
        itemFilter: SortFilterItem?
    ) {
        itemFilter?.let {
            when (itemFilter.name) {
                "Jarak Terdekat" -> {
                    filterListVisit.sortWith(compareBy(nullsLast()) { it.customer.distance })
                    setListToAdapter(filterListVisit.toList())
                }
                "Jarak Terjauh" -> {
                    filterListVisit.sortWith(compareByDescending(nullsFirst()) { it.customer.distance })
                    setListToAdapter(filterListVisit.toList())
                }

            }
        }
    }

    private fun writeCurrentVisitToDatastore(it: Visit) {
        // The write runs in the fragment's scope and is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch {
            // Stores the visit as Gson JSON under CURRENT_VISIT_KEY.
            DataStoreUtils.write(
                requireContext(),
                DataStoreUtils.CURRENT_VISIT_KEY,
                GsonUtils.getGsonParser().toJson(it)
            )
        }
    }


    private fun subscribeToObserver() {
        visitActivity?.viewModel?.run {
            // Loading and Error states change nothing on screen, and a Success with null data is
            // ignored.
            listVisit.observe(viewLifecycleOwner) { listVisit ->
                when (listVisit) {
                    is Resource.Loading -> {

                    }
                    is Resource.Success -> {
                        listVisit.data?.let {
                            allListVisit.clear()
                            allListVisit.addAll(it)
                            getCustomerList(it)
                        }
                    }

                    is Resource.Error -> {

                    }
                    else -> {}
                }
            }
            selectedFilterCustomers.observe(viewLifecycleOwner) { itemFilter ->
                setFiltered(itemFilter)
            }
            selectedSortCustomers.observe(viewLifecycleOwner) { itemFilter ->
                setFiltered(visitActivity?.viewModel?.selectedFilterCustomers?.value)
                if (itemFilter.position != 0) {
                    binding?.ivSortBadge?.visibility = View.VISIBLE
                } else {
                    binding?.ivSortBadge?.visibility = View.GONE
                }
            }
        }

        // Each location update recomputes distances and refreshes the list.
        visitActivity?.location?.observe(viewLifecycleOwner) {
            getCustomerDistanceFromUser(it)
        }
    }
}
