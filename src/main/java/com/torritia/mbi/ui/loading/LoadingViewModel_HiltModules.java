/*
 * Registers LoadingViewModel with Dagger multibindings. BindsModule places it in the ViewModel map
 * under its fully qualified class name, and KeyModule contributes the same string to a set.
 */
package com.torritia.mbi.ui.loading;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoadingViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class from being instantiated; it only groups the two
   * modules.
   */
  private LoadingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.loading.LoadingViewModel")
    public abstract ViewModel binds(LoadingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.loading.LoadingViewModel";
    }
  }
}
