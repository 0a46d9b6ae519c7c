/*
 * Each call invokes the owner producer and returns its ViewModelStore; a producer result that is
 * not a ViewModelStoreOwner fails the cast.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
