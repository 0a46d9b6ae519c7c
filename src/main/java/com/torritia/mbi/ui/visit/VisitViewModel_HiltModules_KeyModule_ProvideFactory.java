/*
 * Gives Dagger the VisitViewModel key string through a single shared factory. It calls
 * KeyModule.provide and fails on a null result.
 */
package com.torritia.mbi.ui.visit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VisitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VisitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder defers creating the shared instance until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VisitViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VisitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
