package com.torritia.mbi.ui.visit.model

/**
 * One row of a sort or filter sheet: its position in the sheet's list and the label shown (the
 * screens match on the label, e.g. "Hari ini").
 */
data class SortFilterItem(
    var position: Int,
    var name: String,
)
