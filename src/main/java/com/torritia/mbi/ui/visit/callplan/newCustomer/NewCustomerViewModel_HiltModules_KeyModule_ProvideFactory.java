/*
 * Serves the NewCustomerViewModel key string as a Dagger Factory. It delegates to
 * KeyModule.provide() and passes the result through Preconditions.checkNotNullFromProvides, so a
 * null key is rejected rather than returned.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewCustomerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewCustomerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewCustomerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the one shared factory until create() first touches it. The
   * factory keeps no state, so that single instance can serve every caller.
   */
  private static final class InstanceHolder {
    private static final NewCustomerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewCustomerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
