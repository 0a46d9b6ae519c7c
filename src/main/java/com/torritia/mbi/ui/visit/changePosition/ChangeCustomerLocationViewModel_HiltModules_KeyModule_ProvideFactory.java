/*
 * Exposes KeyModule's class-name string as a Dagger Factory, with one shared instance because the
 * factory holds no state.
 */
package com.torritia.mbi.ui.visit.changePosition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangeCustomerLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeCustomerLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if KeyModule.provide() returns null, so a null key is never
  // handed on.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangeCustomerLocationViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays creating INSTANCE until create() first touches it, and JVM class
  // initialization runs that creation once.
  private static final class InstanceHolder {
    private static final ChangeCustomerLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeCustomerLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
