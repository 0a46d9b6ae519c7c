/*
 * Supplies the AddOrderViewModel key string to Dagger through one shared factory, which delegates
 * to KeyModule.provide and rejects a null result.
 */
package com.torritia.mbi.ui.visit.addOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance every time, and the holder class creates it on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddOrderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
