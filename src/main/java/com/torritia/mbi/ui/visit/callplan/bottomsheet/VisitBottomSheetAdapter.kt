/*
 * Filter or sort list for the visit bottom sheet, where one row counts as selected. The selected
 * position is kept here, and the base adapter asks isItemSelected about each row.
 * setDisableCheckmarkIcon sets the base adapter's disableCheckmark flag.
 */
package com.torritia.mbi.ui.visit.callplan.bottomsheet

import com.torritia.mbi.databinding.ItemFilterSortBinding
import com.torritia.mbi.ui.visit.BaseFilterBottomSheetAdapter

class VisitBottomSheetAdapter : BaseFilterBottomSheetAdapter<String>() {

    /**
     * Starts at 0, so the first row counts as selected until setItemPosition changes it.
     */
    private var selectedItemPosition = 0

    override fun isItemSelected(
        data: String,
        position: Int,
    ): Boolean = selectedItemPosition == position

    fun setItemPosition(position: Int) {
        selectedItemPosition = position
    }

    override fun bindItemToView(
        binding: ItemFilterSortBinding,
        data: String,
    ) {
        binding.tvItem.text = data
    }

    fun setDisableCheckmarkIcon(value: Boolean) {
        disableCheckmark = value
    }
}
