/*
 * Exposes the BroadcastViewModel key string as a Dagger Factory. create always returns one shared
 * instance, and both get and provide return what KeyModule.provide gives.
 */
package com.torritia.mbi.ui.news.newsList.broadcasts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BroadcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(BroadcastViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created on the first call to create.
     */
    private static final BroadcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BroadcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
