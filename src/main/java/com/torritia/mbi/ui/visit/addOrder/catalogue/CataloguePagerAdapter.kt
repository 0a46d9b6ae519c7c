/*
 * Supplies two catalogue pages to a ViewPager2: all products at position 0 and sold products at
 * position 1. The page count comes from TABS_TITLE, so titles and pages must be kept in the same
 * order. getPageTitle resolves a tab's string resource with the given context.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torritia.mbi.R
import com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue.AllCatalogueFragment
import com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue.SoldCatalogueFragment

class CataloguePagerAdapter(

    private val context: Context,
    fm: FragmentManager,
    lifecycle: Lifecycle,
) :
    FragmentStateAdapter(fm, lifecycle) {
    companion object {
        private val TABS_TITLE =
            intArrayOf(
                R.string.all_catalogue,
                R.string.sold_catalogue
            )
    }

    override fun getItemCount(): Int {
        return TABS_TITLE.size
    }

    override fun createFragment(position: Int): Fragment {

        // Any position past 1 yields an empty Fragment, which cannot be reached while getItemCount
        // returns 2.
        return when (position) {
            0 -> AllCatalogueFragment()
            1 -> SoldCatalogueFragment()
            else -> Fragment()
        }
    }

    fun getPageTitle(position: Int): CharSequence {
        // Throws for any position outside 0..1.
        return context.resources.getString(TABS_TITLE[position])
    }

    /**
     * Item ids equal positions, which stays consistent only while the page list is fixed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
