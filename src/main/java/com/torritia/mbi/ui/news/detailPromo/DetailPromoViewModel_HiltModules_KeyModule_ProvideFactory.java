/*
 * Exposes the DetailPromoViewModel key string as a Dagger Factory. create always hands back one
 * shared instance, and get and provide both return KeyModule.provide's value.
 */
package com.torritia.mbi.ui.news.detailPromo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailPromoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailPromoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method yields null.
    return Preconditions.checkNotNullFromProvides(DetailPromoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created on the first call to create.
     */
    private static final DetailPromoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailPromoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
