/*
 * Calls the owner producer afresh on every call and returns that owner's ViewModelStore, so the
 * owner is resolved lazily.
 */
package com.torritia.mbi.ui.visit.addOrder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
