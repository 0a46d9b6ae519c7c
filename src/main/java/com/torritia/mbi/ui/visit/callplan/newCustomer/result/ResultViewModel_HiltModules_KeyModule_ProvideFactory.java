/*
 * Offers the ResultViewModel key string as a Dagger Factory. It calls KeyModule.provide() and
 * checks the result with Preconditions.checkNotNullFromProvides before returning it.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ResultViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder builds the one stateless factory lazily on first use, and every create() call
   * returns that same instance.
   */
  private static final class InstanceHolder {
    private static final ResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
