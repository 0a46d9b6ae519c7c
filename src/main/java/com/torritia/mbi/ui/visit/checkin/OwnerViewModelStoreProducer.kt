/*
 * Turns a ViewModelStoreOwner supplier into a ViewModelStore supplier; the owner function runs
 * again on every call.
 */
package com.torritia.mbi.ui.visit.checkin

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class OwnerViewModelStoreProducer(
  private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {

  public override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
