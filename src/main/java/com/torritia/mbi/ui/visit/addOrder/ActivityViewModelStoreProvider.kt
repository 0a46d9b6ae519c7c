/*
 * Returns, on each call, the host activity's ViewModelStore, so fragments share activity-scoped
 * ViewModels; it throws if detached.
 */
package com.torritia.mbi.ui.visit.addOrder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
