/*
 * Builds the two pages of the dashboard pager. FragmentStateAdapter creates each page when it is
 * needed and keeps its state under the given FragmentManager and Lifecycle.
 */
package com.torritia.mbi.ui.dashboard.dashboard

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.torritia.mbi.ui.dashboard.dashboard.topCustomer.TopCustomerFragment
import com.torritia.mbi.ui.dashboard.dashboard.topProduct.TopProductFragment

class DashboardPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 is TopCustomerFragment and position 1 is TopProductFragment. Since
        // getItemCount returns 2, only these two positions occur, and any other value yields an
        // empty Fragment.
        return when (position) {
            0 -> TopCustomerFragment()
            1 -> TopProductFragment()
            else -> Fragment()
        }
    }
}
