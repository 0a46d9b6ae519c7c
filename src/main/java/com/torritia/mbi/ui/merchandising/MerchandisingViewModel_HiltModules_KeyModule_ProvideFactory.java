/*
 * Supplies the MerchandisingViewModel key string as a Dagger Factory. create returns one shared
 * instance, and both get and the static provide return KeyModule's string after a not-null check.
 */
package com.torritia.mbi.ui.merchandising;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MerchandisingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MerchandisingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MerchandisingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created when create first touches this holder class, through the JVM's lazy class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final MerchandisingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MerchandisingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
