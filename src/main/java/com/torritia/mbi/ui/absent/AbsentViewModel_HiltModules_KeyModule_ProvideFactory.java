/*
 * Supplies KeyModule's string key as a Dagger Factory. create returns one shared instance, built
 * lazily through the InstanceHolder class. Both get and the static provide run the module method
 * through checkNotNullFromProvides.
 */
package com.torritia.mbi.ui.absent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbsentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AbsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AbsentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AbsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AbsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
