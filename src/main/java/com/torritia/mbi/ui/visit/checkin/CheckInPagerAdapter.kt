/*
 * Builds a two-page ViewPager2 adapter: position 0 creates a customer list and position 1 an order
 * list, each given the same visit date. Page titles come from a string-resource table whose size
 * also sets the page count.
 */
package com.torritia.mbi.ui.visit.checkin

import android.content.Context

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.torritia.mbi.R
import com.torritia.mbi.ui.visit.checkin.customer.CustomerListFragment
import com.torritia.mbi.ui.visit.checkin.order.OrderListFragment

class CheckInPagerAdapter(
    private val context: Context, fm: FragmentManager,
    lifecycle: Lifecycle, private val visitDate: String
) : FragmentStateAdapter(fm, lifecycle) {


    override fun getItemCount(): Int {
        return TABS_TITLE.size
    }

    override fun createFragment(position: Int): Fragment {

        // Positions beyond 1 fall to a blank Fragment, which can only happen if the title table
        // grows past two entries.
        return when (position) {
            0 -> CustomerListFragment().also {
                it.date = visitDate
            }
            1 -> OrderListFragment().also {
                it.date = visitDate
            }
            else -> Fragment()
        }
    }

    fun getPageTitle(position: Int): CharSequence {
        // A position outside the title table throws ArrayIndexOutOfBoundsException.
        return context.resources.getString(TABS_TITLE[position])
    }

    /**
     * Position doubles as the stable id, matching the fixed page order.
     */
    override fun getItemId(position: Int): Long {

        return position.toLong()
    }

    companion object {
        @StringRes
        private val TABS_TITLE = intArrayOf(
            R.string.customer_info,
            R.string.order
        )
    }

}
