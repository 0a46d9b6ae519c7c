/*
 * Supplies the three news tabs to a ViewPager2, and TABS_TITLE is the single source for both the
 * page count and the tab labels. Positions 0, 1 and 2 map to all news, promotions and broadcasts,
 * in the same order as the titles.
 */
package com.torritia.mbi.ui.news.newsList

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torritia.mbi.R
import com.torritia.mbi.ui.news.newsList.allNews.AllNewsFragment
import com.torritia.mbi.ui.news.newsList.broadcasts.BroadcastFragment
import com.torritia.mbi.ui.news.newsList.promotions.PromotionFragment

class NewsPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    companion object {
        private val TABS_TITLE = intArrayOf(R.string.all, R.string.promo, R.string.broadcast)
    }

    /**
     * Each position is its own id, which holds because the set of pages never changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AllNewsFragment()
            1 -> PromotionFragment()
            2 -> BroadcastFragment()
            else -> Fragment()
        }
    }

    override fun getItemCount(): Int {
        return TABS_TITLE.size
    }

    /**
     * Position must lie in 0..2, or the array lookup throws.
     */
    fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(TABS_TITLE[position])
    }

}
