/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package com.torritia.mbi.ui.visit.checkin

import androidx.fragment.app.Fragment

public class FragmentOwner(private val fragment: Fragment) : Function0<Fragment> {

  public override fun invoke(): Fragment = fragment
}
