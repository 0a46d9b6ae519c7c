/*
 * Shows a bottom sheet with a single-choice list whose rows, header text and tap action all depend
 * on the "title" argument. setContent picks the string array for the rows from that title. setItem
 * then builds the adapter and a click handler that turns the tapped row into a SortFilterItem,
 * passes it to the matching setter on the hosting VisitActivity's view model, and closes the
 * sheet. subscribeToObserver watches the matching view model value so the adapter highlights the
 * stored choice. For the date-range title, one row opens a range picker whose confirmed dates are
 * written to the view model before the choice is recorded.
 */
package com.torritia.mbi.ui.visit.callplan.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentVisitBottomSheetBinding
import com.torritia.mbi.ui.visit.BaseFilterBottomSheetAdapter
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.SortFilterItem

class VisitBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so it is only usable from onViewCreated on.
     */
    private lateinit var binding: FragmentVisitBottomSheetBinding
    /**
     * Public but set only in onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var visitActivity: VisitActivity
    /**
     * Replaced by each setItem call and stays null when the title matches no branch, which is why
     * every use goes through a safe call.
     */
    private var visitBottomAdapter: VisitBottomSheetAdapter? = null
    /**
     * Read by setItem when it builds the adapter, so it must be set before setItem runs.
     */
    private var disableCheckmark = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVisitBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity nothing is set up, and the sheet opens with an empty list and no
        // title text.
        if (activity != null) {
            // Reset first because setContent may switch it on for "Tambah Kunjungan" just before
            // it calls setItem.
            disableCheckmark = false
            // The sheet must be hosted by VisitActivity; any other host makes this cast throw.
            visitActivity = activity as VisitActivity
            // A missing title becomes "", which matches no branch in setContent, setItem or
            // subscribeToObserver.
            val title = arguments?.getString("title") ?: ""
            // Opens the sheet fully expanded; this assumes the dialog is a BottomSheetDialog,
            // which the base class creates.
            dialog?.let { dialog ->
                (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Must run before subscribeToObserver: setContent creates the adapter that the
            // observers update, and with a null adapter those updates are silently skipped.
            setContent(title)
            subscribeToObserver(title)
        }
    }

    private fun setContent(title: String) {
        // Each branch pairs one string array with one header text. For the "SORT_*" and
        // "FILTER_CUSTOMERS" keys the shown header differs from the key, but the key itself is
        // still passed to setItem to pick the click action.
        when (title) {
            "Jadwal Kunjungan" -> {
                val listItem =
                    resources.getStringArray(R.array.array_visit_date).toCollection(ArrayList<String>())
                binding.tvTitle.text = title
                setItem(listItem, title)
            }
            "Pilih Rentang Waktu" -> {
                val listItem =
                    resources.getStringArray(R.array.array_history_filter).toCollection(ArrayList<String>())
                binding.tvTitle.text = title
                setItem(listItem, title)
            }
            "Tambah Kunjungan" -> {
                // Only this list hides the checkmark and has no observer, because its rows start
                // an action instead of storing a choice.
                disableCheckmark = true
                val listItem =
                    resources.getStringArray(R.array.array_visit).toCollection(ArrayList<String>())
                binding.tvTitle.text = title
                binding.tvTitle.text = title
                setItem(listItem, title)
            }
            "Urutkan berdasarkan" -> {
                val listItem =
                    resources.getStringArray(R.array.array_sort).toCollection(ArrayList<String>())
                binding.tvTitle.text = title
                setItem(listItem, title)
            }
            "SORT_EXTRA_CALL" -> {
                val listItem =
                    resources.getStringArray(R.array.array_sort_extra_call).toCollection(ArrayList<String>())
                binding.tvTitle.text = "Urutkan berdasarkan"
                setItem(listItem, title)
            }
            "Filter" -> {
                val listItem =
                    resources.getStringArray(R.array.array_filter).toCollection(ArrayList<String>())
                binding.tvTitle.text = title
                setItem(listItem, title)
            }
            "SORT_CUSTOMERS" -> {
                val listItem =
                    resources.getStringArray(R.array.array_sort_customers).toCollection(ArrayList<String>())
                binding.tvTitle.text = "Urut berdasarkan"
                setItem(listItem, title)
            }
            "FILTER_CUSTOMERS" -> {
                val listItem =
                    resources.getStringArray(R.array.array_filter_customers).toCollection(ArrayList<String>())
                binding.tvTitle.text = "Filter"
                setItem(listItem, title)
            }
        }
    }

    /**
     * Builds a new adapter on each call. type must be one of the keys used in setContent, or taps
     * only dismiss the sheet.
     */
    private fun setItem(listItem: List<String>, type: String) {
        visitBottomAdapter = VisitBottomSheetAdapter().apply {
            setDisableCheckmarkIcon(disableCheckmark)
        }

        visitBottomAdapter?.setItemClickListener(object :
            BaseFilterBottomSheetAdapter.OnItemClickListener<String> {
            override fun onClick(item: String, position: Int) {
                // position is the row index in listItem; tapping the third row gives
                // SortFilterItem(2, item).
                val sortFilterItem = SortFilterItem(position, item)
                when (type) {
                    "Jadwal Kunjungan" -> {
                        visitActivity.viewModel.setVisitState(
                            sortFilterItem
                        )
                    }
                    "SORT_EXTRA_CALL" -> {
                        visitActivity.viewModel.setSelectedSortExtraCall(
                            sortFilterItem
                        )
                    }
                    "Pilih Rentang Waktu" -> {
                        // Only the row with exactly this text opens the picker. The choice is then
                        // stored only if the user confirms a range.
                        if (item == "Pilih tanggal") {
                            showRangeDatePicker(sortFilterItem)
                        } else {
                            visitActivity.viewModel.setSelectedSalesOrderHistory(
                                sortFilterItem
                            )
                        }
                    }
                    "Tambah Kunjungan" -> {
                        // Row 0 opens the new-customer flow and row 1 the existing-customer flow.
                        // Any other row does nothing except dismiss the sheet.
                        when (sortFilterItem.position) {
                            0 -> {
                                visitActivity.toNewCustomer(null)
                            }
                            1 -> {
                                // Resets the extra-call sort to its first option before the
                                // existing-customer screen opens.
                                visitActivity.viewModel.setSelectedSortExtraCall(
                                    SortFilterItem(0, "Jarak Terdekat")
                                )
                                visitActivity.toExistingCustomer(null)
                            }
                        }
                    }
                    "Urutkan berdasarkan" -> {
                        visitActivity.viewModel.setSelectedSortItem(
                            sortFilterItem
                        )
                    }
                    "SORT_CUSTOMERS" -> {
                        visitActivity.viewModel.setSelectedSortCustomers(
                            sortFilterItem
                        )
                    }
                    "Filter" -> {
                        visitActivity.viewModel.setSelectedFilterItem(
                            sortFilterItem
                        )
                    }
                    "FILTER_CUSTOMERS" -> {
                        visitActivity.viewModel.setSelectedFilterCustomers(
                            sortFilterItem
                        )
                    }
                }
                // Runs for every type, including after the date picker is shown. The picker stays
                // up because it is attached to the activity's fragment manager, not this sheet's.
                dismiss()
            }
        })
        binding.rvItem.layoutManager = LinearLayoutManager(binding.rvItem.context)
        // Marks the RecyclerView's own size as fixed, so content changes do not trigger a
        // re-measure of the list view.
        binding.rvItem.setHasFixedSize(true)
        binding.rvItem.adapter = visitBottomAdapter
        // Rows are passed in after the adapter is attached, so the list fills in as soon as the
        // adapter receives them.
        visitBottomAdapter?.setListItem(listItem)
    }

    /**
     * Opens a date-range picker preset to the range last stored in the view model. Confirming it
     * records that range and the tapped row.
     */
    fun showRangeDatePicker(sortFilterItem: SortFilterItem) {
        val selectedHistoryFilterDate =
            visitActivity.viewModel.getSelectedHistoryFilterDateMillis()
        val materialDateBuilder: MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
        materialDateBuilder.setTitleText("Pilih Tanggal")
        materialDateBuilder.setSelection(
            androidx.core.util.Pair(
                selectedHistoryFilterDate.first,
                selectedHistoryFilterDate.second
            )
        )
        val materialDatePicker = materialDateBuilder.build()
        materialDatePicker.addOnPositiveButtonClickListener {
            // Both ends of the range are formatted as "yyyy-MM-dd" strings; the stored millis keep
            // the exact values so the next picker opens with the same preselection.
            val sdf = DateUtils.getDateStringFromMillis(it.first, "yyyy-MM-dd")
            val sdfEnd = DateUtils.getDateStringFromMillis(it.second, "yyyy-MM-dd")

            visitActivity.viewModel.apply {
                // Writes the raw millis, then the two-item [start, end] string list, and only then
                // the selected row, so the dates are already stored when the selection changes.
                setSelectedHistoryFilterDateMillis(it.first, it.second)
                setSalesOrderHistoryFilterDates(listOf(sdf, sdfEnd))
                setSelectedSalesOrderHistory(sortFilterItem)
            }
        }
        val fragment = if (activity == null) null else activity?.supportFragmentManager
        materialDatePicker.show(fragment!!, materialDatePicker.toString())
    }

    /**
     * Each branch watches the value whose setter the same type uses in setItem. A tap therefore
     * comes back here as a highlight, and reopening the sheet restores the earlier choice.
     */
    private fun subscribeToObserver(type: String) {
        when(type) {
            "Jadwal Kunjungan" -> {
                // Bound to viewLifecycleOwner, so each observer is removed with this sheet's view
                // and reopening does not stack observers.
                visitActivity.viewModel.visitState.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
            "SORT_EXTRA_CALL" -> {
                visitActivity.viewModel.selectedSortExtraCall.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
            "Urutkan berdasarkan" -> {
                visitActivity.viewModel.selectedSortItem.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
            "SORT_CUSTOMERS" -> {
                visitActivity.viewModel.selectedSortCustomers.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
            "Pilih Rentang Waktu" -> {
                // The "Pilih tanggal" row only becomes highlighted after a range is confirmed,
                // because only the picker's positive button sets this value for that row.
                visitActivity.viewModel.selectedSalesOrderHistory.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
            "Filter" -> {
                visitActivity.viewModel.selectedFilterItem.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
            "FILTER_CUSTOMERS" -> {
                visitActivity.viewModel.selectedFilterCustomers.observe(viewLifecycleOwner) {
                    visitBottomAdapter?.setItemPosition(it.position)
                }
            }
        }
    }
}
