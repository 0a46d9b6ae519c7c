/*
 * Supplies the DetailImageViewModel key string as a Factory by delegating to KeyModule.provide,
 * and shares one stateless instance.
 */
package com.torritia.mbi.ui.detailImage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailImageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailImageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(DetailImageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily holds the shared instance that create() returns.
   */
  private static final class InstanceHolder {
    private static final DetailImageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailImageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
