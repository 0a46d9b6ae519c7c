/*
 * Supplies the DetailMerchandisingViewModel key string as a Dagger Factory. create always hands
 * back one lazily built instance, and get and provide return KeyModule's string after
 * checkNotNullFromProvides verifies it is not null.
 */
package com.torritia.mbi.ui.merchandising.detailMerchandising;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailMerchandisingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder keeps INSTANCE from being built until create first reads it.
   */
  private static final class InstanceHolder {
    private static final DetailMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
