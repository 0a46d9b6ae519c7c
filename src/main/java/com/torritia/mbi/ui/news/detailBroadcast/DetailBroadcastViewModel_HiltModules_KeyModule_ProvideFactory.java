/*
 * Exposes the DetailBroadcastViewModel key string as a Dagger Factory. create always returns one
 * shared instance, and both get and provide return the value from KeyModule.provide.
 */
package com.torritia.mbi.ui.news.detailBroadcast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailBroadcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailBroadcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(DetailBroadcastViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The shared instance is created on the first call to create.
     */
    private static final DetailBroadcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailBroadcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
