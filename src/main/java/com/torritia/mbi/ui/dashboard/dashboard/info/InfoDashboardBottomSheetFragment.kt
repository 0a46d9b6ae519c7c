/*
 * Shows the static info layout in a bottom sheet, with no state and no click handling.
 */
package com.torritia.mbi.ui.dashboard.dashboard.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R

/**
 * Explains the figures of the dashboard.
 */
class InfoDashboardBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The view is inflated unattached; the dialog fragment places it in its sheet.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_info_dashboard_bottom_sheet, container, false)
}
