/*
 * Wraps KeyModule.provide as a Factory of the OtherViewModel key string. create returns the single
 * instance held in the nested holder class. Both get and the static provide go through
 * checkNotNullFromProvides, which throws if KeyModule.provide returns null.
 */
package com.torritia.mbi.ui.visit.checkin.other;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtherViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OtherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
