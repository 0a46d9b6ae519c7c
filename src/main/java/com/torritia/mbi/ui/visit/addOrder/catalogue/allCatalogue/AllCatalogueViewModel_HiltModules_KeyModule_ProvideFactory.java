/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create returns one shared instance, and
 * get delegates to provide.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllCatalogueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllCatalogueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides makes the call fail if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(AllCatalogueViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE once, when create first touches this holder.
   */
  private static final class InstanceHolder {
    private static final AllCatalogueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllCatalogueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
