/*
 * Exposes the AllNewsViewModel key string as a Dagger Factory. create always returns one shared
 * instance, and get and provide both return the value of KeyModule.provide.
 */
package com.torritia.mbi.ui.news.newsList.allNews;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllNewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllNewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(AllNewsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built on the first call to create.
     */
    private static final AllNewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllNewsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
