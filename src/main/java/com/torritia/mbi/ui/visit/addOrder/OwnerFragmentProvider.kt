/*
 * A function object that always returns the fragment it was built with.
 */
package com.torritia.mbi.ui.visit.addOrder

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
