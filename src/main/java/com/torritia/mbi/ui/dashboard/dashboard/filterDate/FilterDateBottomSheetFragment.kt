/*
 * Builds one row per label of the dashboard_filter_date string array and highlights the row whose
 * index equals the current selectedFilterItem position. A tap stores the new choice in the
 * activity-scoped MainViewModel and closes the sheet. The choice therefore outlives this sheet.
 * onCreateView must fill binding before onViewCreated adds rows into llFilterDate.
 */
package com.torritia.mbi.ui.dashboard.dashboard.filterDate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R
import com.torritia.mbi.databinding.FragmentFilterDateBottomSheetBinding
import com.torritia.mbi.ui.dashboard.MainViewModel
import com.torritia.mbi.ui.visit.model.SortFilterItem

/**
 * The dashboard's date filter: one row per period label; the picked one becomes the selected
 * filter of MainViewModel, which the dashboard observes.
 */
class FilterDateBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: FragmentFilterDateBottomSheetBinding? = null
    /**
     * Scoped to the activity, so this sheet and the dashboard read and write the same
     * selectedFilterItem.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterDateBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once while the rows are built; a selection that changes while the sheet is open
        // does not re-highlight rows.
        val selected = mainViewModel.selectedFilterItem.value
        resources.getStringArray(R.array.dashboard_filter_date).forEachIndexed { index, label ->
            val row = layoutInflater.inflate(R.layout.item_filter_date, binding?.llFilterDate, false) as TextView
            row.text = label
            // Matching is by index, not by label; e.g. a stored position 2 highlights the third
            // label of the array.
            row.isSelected = selected?.position == index
            row.setOnClickListener {
                // Both the index and the label are stored, so a screen can match on either.
                mainViewModel.setSelectedFilterItem(SortFilterItem(index, label))
                dismiss()
            }
            binding?.llFilterDate?.addView(row)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy after its view is
        // gone.
        binding = null
    }
}
