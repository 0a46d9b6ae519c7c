/*
 * Shows the employee's customers as a searchable, sortable list for picking one for an extra-call
 * visit, then opens the visit detail screen for that customer. On each start, setView collects the
 * employee's customers and visits from the view model, pairs each customer with its first matching
 * visit, and builds the adapter. Search edits, the sort choice held in the activity's view model,
 * and location updates all go through filterCustomerByKeyword, which filters and sorts, then hands
 * a copy to the adapter. Distances are written onto the Customer objects in
 * visitExistingCustomers, so distance sorting needs getDistance to have run with a known location.
 * In extra-call mode, setView also reloads the customer stored on the activity and goes straight
 * to the detail screen.
 */
package com.torritia.mbi.ui.visit.callplan.existingCustomer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.databinding.ExistingCustomerFragmentBinding
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.SortFilterItem
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class ExistingCustomerFragment : Hilt_ExistingCustomerFragment() {

    /**
     * Set by toDetailVisitFragment and also handed to the activity view model as extraCallVisit.
     */
    private var visit: Visit? = null
    private lateinit var binding: ExistingCustomerFragmentBinding
    private lateinit var visitActivity: VisitActivity
    private val viewModel: ExistingCustomerViewModel by viewModels()
    /**
     * Full, unfiltered list, rebuilt on every visits emission; search and sort work on copies of
     * it, while getDistance changes its customers in place.
     */
    private var visitExistingCustomers = arrayListOf<VisitExistingCustomer>()
    private var existingCustomerAdapter: ExistingCustomerAdapter? = null
    /**
     * Empty text matches every customer, since contains("") is true.
     */
    private var keyword: String = ""
    /**
     * Read from the arguments in onViewCreated; when true, setView also reopens the detail screen
     * for the customer held in the activity view model.
     */
    private var isExtraCall = false
    /**
     * Both jobs are kept so that setView, which runs on every onStart, cancels the previous
     * collection before starting a new one; otherwise each return to the screen would add another
     * collector.
     */
    private var extraCallJob: Job? = null
    private var customersJob: Job? = null
    /**
     * Kept so the old watcher can be removed before a new one is added; otherwise each onStart
     * would stack another listener and filter once per listener.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExistingCustomerFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws if the fragment is hosted by any other activity.
            visitActivity = activity as VisitActivity
            isExtraCall = arguments?.getBoolean(IS_EXTRA_CALL) ?: false
            // Reading the property creates the lazily built view model at this point.
            viewModel
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed.
            subscribeToObserver()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so setView is written to be repeated: jobs are cancelled and the
        // search watcher is replaced.
        setView()
    }

    private fun setView() {
        if (isExtraCall) {
            extraCallJob?.cancel()
            // Returns early unless a customer was chosen earlier; every emission of the flow
            // replaces the stored customer and navigates again.
            extraCallJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val visitExistingCustomer = visitActivity.viewModel.visitExistingCustomer ?: return@launch
                val customer = visitExistingCustomer.customer ?: return@launch
                viewModel.getCustomerByCustomerCode(customer.customerCode).collect {
                    withContext(Dispatchers.Main) {
                        visitActivity.viewModel.visitExistingCustomer!!.customer = it
                        toDetailVisitFragment(visitActivity.viewModel.visitExistingCustomer!!)
                    }
                }
            }
        }
        customersJob?.cancel()
        customersJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The spinner shows and the sort control hides until the first customer list arrives.
            withContext(Dispatchers.Main) {
                binding.progressBar.visibility = View.VISIBLE
                binding.llSort.visibility = View.GONE
            }
            // Each customer emission starts a nested collection of the employee's visits.
            viewModel.getCustomersByEmployeeId(visitActivity.employeeId).collect { customers ->
                if (customers.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.layoutEmpty.root.visibility = View.VISIBLE
                        binding.llSort.visibility = View.GONE
                    }
                } else {
                    viewModel.getVisits(visitActivity.employeeId).collect { visits ->
                        withContext(Dispatchers.Main) {
                            // Clearing first keeps rows from being duplicated when visits emit
                            // again.
                            visitExistingCustomers.clear()
                            customers.forEach { customer ->
                                val visitExistingCustomer = visits.filter { visit ->
                                    visit.customer.customerCode == customer.customerCode
                                }
                                if (visitExistingCustomer.isNotEmpty()) {
                                    visitExistingCustomers.add(
                                        VisitExistingCustomer(
                                            visit = visitExistingCustomer[0],
                                            customer = customer
                                        )
                                    )
                                } else {
                                    // Customers flagged isNoo are listed only when they already
                                    // have a visit.
                                    if (!customer.isNoo) {
                                        visitExistingCustomers.add(
                                            VisitExistingCustomer(
                                                visit = null,
                                                customer = customer
                                            )
                                        )
                                    }
                                }
                            }
                            binding.progressBar.visibility = View.GONE
                            binding.layoutEmpty.root.visibility = View.GONE
                            binding.llSort.visibility = View.VISIBLE
                            binding.recyclerView.apply {
                                // A new layout manager and adapter, with a new click listener, are
                                // created on every visits emission.
                                layoutManager = LinearLayoutManager(requireContext())
                                existingCustomerAdapter = ExistingCustomerAdapter(requireContext()).apply {
                                    setListener(object : ExistingCustomerAdapter.IExistingCustomerAdapter {
                                        override fun onClick(visitExistingCustomer: VisitExistingCustomer) {
                                            // A customer who already has a visit cannot be picked
                                            // again and only gets an information dialog.
                                            if (visitExistingCustomer.visit != null) {
                                                openDialog()
                                            } else {
                                                // Stored on the activity view model so that
                                                // extra-call mode in setView can reload this
                                                // customer later.
                                                visitActivity.viewModel.visitExistingCustomer = visitExistingCustomer
                                                toDetailVisitFragment(visitActivity.viewModel.visitExistingCustomer!!)
                                            }
                                        }
                                    })
                                }
                                adapter = existingCustomerAdapter
                                // getDistance fills distances and then filters and sorts into the
                                // adapter; with a null location it does nothing, so the rows reach
                                // the adapter only after a later location, sort or search update.
                                getDistance(visitActivity.location.value)
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
        binding.ivBack.setOnClickListener {
            visitActivity.onBackPressed()
        }
        // Removes the watcher added by the previous setView call.
        searchWatcher?.let { binding.edSearch.removeTextChangedListener(it) }
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit filters and sorts the full list again.
                keyword = s.toString()
                filterCustomerByKeyword()
            }
        }.also { binding.edSearch.addTextChangedListener(it) }
        binding.llSort.setOnClickListener {
            openBottomSheet()
        }
    }

    /**
     * Case-insensitive match on name or customer code; for example, keyword "ab" matches the name
     * "Abadi" and the code "XAB01". The result is then sorted by the sort currently selected on
     * the activity.
     */
    private fun filterCustomerByKeyword() {
        val filterListExistingCustomer = arrayListOf<VisitExistingCustomer>()
        filterListExistingCustomer.addAll(
            visitExistingCustomers.filter {
                it.customer.name.lowercase().contains(keyword.lowercase()) ||
                        it.customer.customerCode.lowercase().contains(
                            keyword.lowercase()
                        )
            }
        )
        // Only the empty layout is toggled here; the list's visibility stays as it was.
        if (filterListExistingCustomer.isEmpty()) {
            binding.layoutEmpty.root.visibility = View.VISIBLE
        } else {
            binding.layoutEmpty.root.visibility = View.GONE
        }
        // setSorted passes rows to the adapter only for a selected sort whose name it knows; with
        // no sort selected, the adapter keeps its earlier rows.
        setSorted(filterListExistingCustomer, visitActivity.viewModel.selectedSortExtraCall.value)
    }

    /**
     * Builds an unvisited EXTRA_CALL visit for the customer, dated with the local yyyy-MM-dd date,
     * stores it on the activity view model and asks the activity to open the detail screen with
     * IS_ADD_VISIT set.
     */
    fun toDetailVisitFragment(visitExistingCustomer: VisitExistingCustomer) {
        // Converting to the system zone makes the formatted string the device's local date, which
        // can differ from the UTC date near midnight.
        val currentTime = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
        val dateTime = currentTime.toString("yyyy-MM-dd")
        val customer = visitExistingCustomer.customer
        visit = Visit(employeeId = visitActivity.employeeId, visitType = "EXTRA_CALL", status = "UNVISITED", visitDate = dateTime, customer = customer,
            sequence = null, startVisitTime = null, endVisitTime = null, salesOrderDomain = emptyList(), isSynchronize = false, okCheckInRadius = null)
        visitActivity.viewModel.extraCallVisit = visit
        // The name is copied only when the activity view model already holds a customer.
        visitActivity.viewModel.customer?.name = visit!!.customer.name

        val bundle = Bundle().apply { putBoolean("IS_ADD_VISIT", true) }
        visitActivity.toDetailVisitFragment(bundle)
    }

    /**
     * Reuses the cancel-visit layout as an information dialog: the negative button is hidden and
     * the positive one closes it. With no activity attached, dialog is null and nothing is shown.
     */
    fun openDialog(){
        val dialog = activity?.let { AlertDialog.Builder(it).create() }
        val viewDialog: View = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        viewDialog.findViewById<TextView>(R.id.btnNegative).visibility = View.GONE
        viewDialog.findViewById<Button>(R.id.btnPositive).apply {
            text = "Tutup"
            setOnClickListener {
                dialog?.dismiss()
            }
        }
        viewDialog.findViewById<TextView>(R.id.tvWarning).apply {
            text = "Pelanggan telah didaftarkan pada kunjungan hari ini."
        }
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setView(viewDialog)
        dialog?.show()
    }

    /**
     * Returns the distance in metres from Location.distanceBetween, or null when the customer
     * lacks either latitude or longitude.
     */
    private fun calculateDistance(loc: Location, customer: Customer): Float? {
        var customerLatLng = customer.latitude?.let { lat ->
            customer.longitude?.let { long ->
                lat to long
            }
        }
        var distance: Float? = null
        customerLatLng?.let {
            val deviceLatLng = loc.latitude to loc.longitude
            val results = FloatArray(1)
            Location.distanceBetween(
                deviceLatLng.first,
                deviceLatLng.second,
                customerLatLng!!.first,
                customerLatLng!!.second,
                results
            )
            distance = results[0]
        }
        return distance
    }

    /**
     * Writes a distance onto every customer in the full list, then filters and sorts again; does
     * nothing when the location is null or the list is empty.
     */
    fun getDistance(loc: Location?){
        if (loc != null && visitExistingCustomers.isNotEmpty()) {
            visitExistingCustomers.forEach { customer ->
                customer.customer.distance = calculateDistance(loc, customer.customer)?.toDouble()
            }
            filterCustomerByKeyword()
        }
    }

    /**
     * The sort sheet is opened through the activity; the chosen item arrives in
     * selectedSortExtraCall, which subscribeToObserver watches.
     */
    private fun openBottomSheet() {
        val bundle = Bundle().apply {
            putString("title", "SORT_EXTRA_CALL")
        }
        visitActivity.toVisitBottomSheet(bundle)
    }

    /**
     * Sorts in place by the option's name. Reversing nullsFirst puts nulls last, so nulls end up
     * last in both directions: distances 5.0, null, 2.0 sort to 2.0, 5.0, null ascending and 5.0,
     * 2.0, null descending. An unknown name leaves the adapter unchanged.
     */
    private fun setSorted(
        filterListExistingCustomer: ArrayList<VisitExistingCustomer>,
        itemFilter: SortFilterItem?
    ){
        if (itemFilter != null) {
            when(itemFilter.name){
                "Nama Terawal" -> {
                    filterListExistingCustomer.sortWith(compareBy(nullsLast()) { it.customer.name.lowercase() })
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Nama Terakhir" -> {
                    filterListExistingCustomer.sortWith(compareByDescending(nullsFirst()) { it.customer.name.lowercase() })
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Kode Terawal" -> {
                    filterListExistingCustomer.sortWith(compareBy(nullsLast()) {it.customer.customerCode})
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Kode Terakhir" -> {
                    filterListExistingCustomer.sortWith(compareByDescending(nullsFirst()) {it.customer.customerCode})
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Kunjungan Terawal" -> {
                    // Customers with no visit have a null key and sort after those with an end
                    // time.
                    filterListExistingCustomer.sortWith(compareBy(nullsLast()) {it.visit?.endVisitTime})
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Kunjungan Terakhir" -> {
                    filterListExistingCustomer.sortWith(compareByDescending(nullsFirst()) {it.visit?.endVisitTime})
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Jarak Terdekat" -> {
                    filterListExistingCustomer.sortWith(compareBy(nullsLast()) {it.customer.distance})
                    setSortItem(filterListExistingCustomer.toList())
                }
                "Jarak Terjauh" -> {
                    filterListExistingCustomer.sortWith(compareByDescending(nullsFirst()) {it.customer.distance})
                    setSortItem(filterListExistingCustomer.toList())
                }

            }
        }
    }

    /**
     * An empty result sets a new empty list; otherwise the adapter gets the list returned by
     * DeepCopyUtils.deepCopyVisitExistingCustomer instead of the sorted list itself.
     */
    private fun setSortItem(filteredList: List<VisitExistingCustomer>) {
        if(filteredList.isEmpty()){
            existingCustomerAdapter?.visitExistingCustomers = arrayListOf()
        } else {
            val deepCopyFilterList = DeepCopyUtils.deepCopyVisitExistingCustomer(filteredList)
            existingCustomerAdapter?.visitExistingCustomers = deepCopyFilterList
        }
    }

    private fun subscribeToObserver() {
        // Filters again only once the list is loaded; the badge shows for any sort other than
        // position 0.
        visitActivity.viewModel.selectedSortExtraCall.observe(viewLifecycleOwner){ item ->
            if (visitExistingCustomers.isNotEmpty()) filterCustomerByKeyword()
            if(item.position != 0) binding.ivSortBadge.visibility = View.VISIBLE
            else binding.ivSortBadge.visibility = View.GONE
        }
        // Each location update recomputes the distances and sorts again.
        visitActivity.location.observe(viewLifecycleOwner) { 
            getDistance(it)
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated to turn on extra-call mode.
         */
        const val IS_EXTRA_CALL = "IS_EXTRA_CALL"
    }
}
