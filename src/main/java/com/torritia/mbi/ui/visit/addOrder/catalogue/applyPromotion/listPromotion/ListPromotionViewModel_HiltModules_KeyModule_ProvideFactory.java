/*
 * Wraps KeyModule's key string as a Dagger Factory. Both get and the static provide return the
 * string from ListPromotionViewModel_HiltModules.KeyModule.provide, passed through Dagger's null
 * check, and create always returns one shared instance.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListPromotionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ListPromotionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ListPromotionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class, so the JVM creates the shared instance once, the first time create reads
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ListPromotionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListPromotionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
