/*
 * Returns the ViewModelStore of whatever object ownerProducer gives. It casts that object on each
 * call, so an object that is not a ViewModelStoreOwner throws ClassCastException.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
