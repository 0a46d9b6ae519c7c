/*
 * Supplies a ViewPager2 with two fragment pages: the before-photo page at position 0 and the
 * after-photo page at position 1.
 */
package com.torritia.mbi.ui.merchandising.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torritia.mbi.ui.merchandising.beforeAfter.AfterFragment
import com.torritia.mbi.ui.merchandising.beforeAfter.BeforeFragment

class MerchandisingPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * This count must match the positions handled in createFragment.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> BeforeFragment()
            1 -> AfterFragment()
            else -> Fragment()
        }
    }
}
