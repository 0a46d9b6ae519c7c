/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create always hands back one shared
 * instance, and get delegates to provide.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CatalogueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method makes checkNotNullFromProvides throw here instead of storing
    // null.
    return Preconditions.checkNotNullFromProvides(CatalogueViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized by the JVM once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final CatalogueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
