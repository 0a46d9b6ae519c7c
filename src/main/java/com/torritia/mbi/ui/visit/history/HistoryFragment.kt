/*
 * Shows a list of visits for a chosen date, with a search box, pull-to-refresh and a date picker
 * limited to today or earlier. The fragment fetches visits through the view model's flow, caches
 * the full list in viewModel.listVisit and pushes a sorted copy to the adapter. For today's date
 * it hides visits whose status is "UNVISITED". Resume and search reuse the cached list, and only
 * an empty cache, a refresh or a new date triggers a fetch. Tapping a row passes the visit id and
 * date to the host activity's detail screen.
 */
package com.torritia.mbi.ui.visit.history

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentHistoryBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.history.adapter.HistoryAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.job

@AndroidEntryPoint(Fragment::class)
class HistoryFragment : Hilt_HistoryFragment(), DefaultLifecycleObserver {

    /**
     * Nullable so every view access can go through ?. and be skipped when there is no inflated
     * view.
     */
    private var binding: FragmentHistoryBinding? = null
    private val viewModel: HistoryViewModel by viewModels()
    private var visitActivity: VisitActivity? = null
    /**
     * Current search text, which filterList matches against.
     */
    var query: String = ""
    private var historyAdapter: HistoryAdapter? = null
    /**
     * The running fetch, kept so a new fetch can cancel it first.
     */
    private var visitJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The host must be a VisitActivity, because token, employee id, back navigation and
            // detail navigation all come from it.
            visitActivity = activity as VisitActivity
            viewModel.run {
                setView()
                // Registers this fragment for lifecycle callbacks, so onResume(owner) below runs
                // when the lifecycle resumes.
                lifecycle.addObserver(this@HistoryFragment)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // An empty cache means nothing has been fetched yet, so this is the one path that passes
        // isInitial = true.
        if (viewModel.listVisit.isEmpty()) {
            getVisit(true)
        } else {
            // Rebuilds the list from the cache without a network call. For example, cached
            // statuses VISITED and UNVISITED show only the VISITED row today, but both rows on a
            // past date.
            setDataToView(if (DateUtils.isToday(viewModel.date)) viewModel.listVisit.filter { it.status != "UNVISITED" } else viewModel.listVisit)
        }
    }

    private fun setView() {
        // Builds the adapter before it is attached to rvCustomer below.
        if (historyAdapter == null) initializeAdapter()
        binding?.run {
            setTitle()
            ivBack.setOnClickListener {
                visitActivity?.onBackPressed()
            }
            ivCalendar.setOnClickListener {
                showDatePicker()
            }
            rvCustomer.run {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                adapter = historyAdapter
            }
            swipeLayout.setOnRefreshListener {
                // The swipe spinner is hidden at once, and the progress bar shown on Loading marks
                // the fetch instead.
                swipeLayout.isRefreshing = false
                getVisit(false)
            }
            setSearchEditTextListener()
        }
    }

    private fun setSearchEditTextListener() {
        binding?.edSearch?.apply {
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    query = s.toString()
                    setDataToView(filterList())
                }
            }
            // The watcher is only attached while the search field has focus
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    removeTextChangedListener(textWatcher)
                } else addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * Case-insensitive substring match on name or customer code. An empty query matches every
     * visit, and "ab" matches the code "AB01".
     */
    fun filterList(): List<Visit> = viewModel.listVisit.filter {
        it.customer.name.lowercase().contains(query.lowercase()) ||
                it.customer.customerCode.lowercase().contains(query.lowercase())
    }

    private fun initializeAdapter() {
        historyAdapter = HistoryAdapter()
        historyAdapter?.setOnClickListener(object : HistoryAdapter.OnHistoryClickListener {
            override fun onClick(data: Visit) {
                val bundle = Bundle()
                // The detail screen receives visitId under the "customer" key and the date as a
                // yyyy-MM-dd string.
                bundle.putLong("customer", data.visitId)
                bundle.putBoolean("IS_TOMORROW_VISIT", false)
                bundle.putString(
                    "VISIT_DATE",
                    viewModel.date.toString("yyyy-MM-dd")
                )
                visitActivity?.toDetailVisitFragment(bundle)
            }
        })
    }

    private fun getVisit(isInitial: Boolean) {
        // Cancels any earlier fetch so a stale result cannot overwrite the list for a newer date.
        visitJob?.cancel()
        // Tied to the view lifecycle, so the fetch stops when the view is destroyed. Collection
        // runs on IO, and each emission switches to Main to touch views.
        visitJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getVisitList(
                visitActivity?.token ?: "",
                visitActivity?.employeeId ?: 0L
            ).collect { resources ->
                withContext(Dispatchers.Main) {
                    viewModel.run {
                        when (resources) {
                            is Resource.Loading -> {
                                // Empties the list while loading, so rows from the previous date
                                // do not stay visible.
                                setDataToView(listOf())
                                binding?.progressBar?.visibility = View.VISIBLE
                            }
                            is Resource.Success -> {
                                binding?.progressBar?.visibility = View.GONE
                                resources.data?.let { visits ->
                                    setDataToViewModel(visits)
                                    if (DateUtils.isToday(date)) {
                                        setDataToView(visits.filter {
                                            it.status != "UNVISITED"
                                        })
                                    } else {
                                        setDataToView(visits)
                                    }
                                }
                                // Stop collecting once a final result has arrived
                                coroutineContext.job.cancel()
                            }
                            else -> {
                                // Any other outcome hides the progress bar and shows whatever data
                                // it carries, unfiltered and uncached.
                                binding?.progressBar?.visibility = View.GONE
                                resources.data?.let { visits ->
                                    setDataToView(visits)
                                }
                                coroutineContext.job.cancel()
                            }
                        }
                    }
                    // Runs after every emission, Loading included. With isInitial true, the
                    // observer is removed after the first emission, so later resumes no longer
                    // call onResume(owner).
                    if (isInitial) lifecycle.removeObserver(this@HistoryFragment)
                }
            }
        }
    }

    /**
     * Replaces the cache in place, keeping the view model's list instance.
     */
    fun setDataToViewModel(items: List<Visit>) {
        viewModel.listVisit.run {
            clear()
            addAll(items)
        }
    }

    fun setDataToView(items: List<Visit>) {
        // Rebuilds and reattaches the adapter if it is missing, so results can arrive before
        // setView has run.
        if (historyAdapter == null) {
            initializeAdapter()
            binding?.rvCustomer?.adapter = historyAdapter
        }
        // Rows are ordered by endVisitTime, largest first.
        historyAdapter?.setVisits(items.sortedByDescending { it.endVisitTime })
    }

    private fun setTitle() {
        val isToday = DateUtils.isToday(viewModel.date)
        binding?.tvTitle?.text = if (isToday)
            "Riwayat Hari Ini"
        else {
            // Month names come from the in-ID locale, as in "05 Januari 2024".
            val dateString = viewModel.date.format(
                DateTimeFormatter.ofPattern(
                    "dd MMMM yyyy",
                    Locale.forLanguageTag("in-ID")
                )
            )
            "Riwayat $dateString"
        }
        setBadgeState()
    }

    private fun setBadgeState() {
        val isToday = DateUtils.isToday(viewModel.date)
        // The badge is shown only when a date other than today is in view.
        binding?.ivCalendarBadge?.visibility = if (isToday) View.GONE else View.VISIBLE
    }

    private fun showDatePicker() {
        // Only dates up to now can be selected.
        val constraintsBuilder =
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build()
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText("Pilih Tanggal")
                .setSelection(viewModel.date.toInstant().toEpochMilli())
                .setCalendarConstraints(constraintsBuilder)
                .build()
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns the selection as epoch milliseconds, which DateUtils converts
            // back into the view model's date type.
            viewModel.date = DateUtils.getZoneDateTimeFromMillis(it)
            binding?.edSearch?.let {
                // Clearing focus first removes the text watcher, so setText("") below does not run
                // a filter against the old list.
                if (it.hasFocus()) it.clearFocus()
                it.setText("")
            }
            setTitle()
            // Refetches for the new date without removing the lifecycle observer.
            getVisit(false)
        }
        datePicker.show(activity?.supportFragmentManager!!, datePicker.toString())
    }
}
