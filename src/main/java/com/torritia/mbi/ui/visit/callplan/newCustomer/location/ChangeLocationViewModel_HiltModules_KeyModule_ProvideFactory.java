/*
 * Exposes the ChangeLocationViewModel key string as a Dagger Factory. It forwards to
 * KeyModule.provide() and rejects a null result through Preconditions.checkNotNullFromProvides.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangeLocationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates the single stateless factory lazily, on the first create() call, and every
   * later call reuses it.
   */
  private static final class InstanceHolder {
    private static final ChangeLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
