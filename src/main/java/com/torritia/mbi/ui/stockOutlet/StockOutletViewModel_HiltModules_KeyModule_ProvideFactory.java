/*
 * Wraps KeyModule.provide as a Dagger Factory of String, backed by one shared stateless instance
 * that create always returns.
 */
package com.torritia.mbi.ui.stockOutlet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockOutletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StockOutletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the provides method returns null, so only a non-null
    // key is handed on.
    return Preconditions.checkNotNullFromProvides(StockOutletViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE lazily on the first call to create, and class initialisation
   * makes that happen exactly once.
   */
  private static final class InstanceHolder {
    private static final StockOutletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StockOutletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
