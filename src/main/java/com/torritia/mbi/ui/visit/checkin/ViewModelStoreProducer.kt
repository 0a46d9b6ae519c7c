/*
 * Each invocation asks the supplied owner function afresh and returns that owner's ViewModelStore,
 * with nothing cached.
 */
package com.torritia.mbi.ui.visit.checkin

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProducer(
  private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {

  public override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
