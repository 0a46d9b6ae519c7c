/*
 * Returns, on each call, the default ViewModel factory of the fragment's host activity;
 * requireActivity throws if the fragment is detached.
 */
package com.torritia.mbi.ui.visit.addOrder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
