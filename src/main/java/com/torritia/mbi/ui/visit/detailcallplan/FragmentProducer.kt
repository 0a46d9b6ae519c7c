/*
 * Wraps one fixed fragment as a no-argument function that returns it on every call.
 */
package com.torritia.mbi.ui.visit.detailcallplan

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }

}
