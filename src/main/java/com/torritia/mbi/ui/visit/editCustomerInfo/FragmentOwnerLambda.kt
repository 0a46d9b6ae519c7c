/*
 * A zero-argument function that always returns the fragment it was built with.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import androidx.fragment.app.Fragment

internal class FragmentOwnerLambda(
    private val fragment: Fragment,
) : Function0<Fragment>{
    override fun invoke(): Fragment {
        return fragment
    }
}
