/*
 * Supplies the two product tab pages to a ViewPager2, with page count and titles both driven by
 * the TABS_TITLE string resource array.
 */
package com.torritia.mbi.ui.products

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torritia.mbi.R
import com.torritia.mbi.ui.products.allProduct.AllProductFragment
import com.torritia.mbi.ui.products.soldProduct.SoldProductFragment

class ProductPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    lifecycle: Lifecycle
): FragmentStateAdapter(fm, lifecycle) {

    companion object {
        private val TABS_TITLE = intArrayOf(
            R.string.all_catalogue,
            R.string.sold_product
        )
    }

    override fun getItemCount(): Int {
        return TABS_TITLE.size
    }

    /**
     * Positions 0 and 1 map to the all-catalogue and sold-product pages; the blank Fragment branch
     * is not reached while getItemCount returns 2.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AllProductFragment()
            1 -> SoldProductFragment()
            else -> {
                Fragment()
            }
        }
    }

    /**
     * Indexes TABS_TITLE directly, so position must be 0 or 1.
     */
    fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(TABS_TITLE[position])
    }

    /**
     * Ids equal positions, giving each page one fixed id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
