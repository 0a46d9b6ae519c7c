/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create always returns one shared
 * instance, and get and provide both return the class-name key.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BottomSheetAddOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BottomSheetAddOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(BottomSheetAddOrderViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on the first call to create, and builds INSTANCE at that
   * point.
   */
  private static final class InstanceHolder {
    private static final BottomSheetAddOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BottomSheetAddOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
