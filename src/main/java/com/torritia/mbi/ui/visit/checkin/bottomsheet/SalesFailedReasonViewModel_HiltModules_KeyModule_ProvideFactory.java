/*
 * Exposes the class-name string from SalesFailedReasonViewModel_HiltModules.KeyModule as a Dagger
 * Factory, with one stateless instance shared by all callers.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SalesFailedReasonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SalesFailedReasonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if KeyModule.provide() returns null instead of passing a null key along.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SalesFailedReasonViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is created lazily and only once, when create() first loads this holder class.
  private static final class InstanceHolder {
    private static final SalesFailedReasonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SalesFailedReasonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
