/*
 * Holds the two Dagger modules that register MainViewModel with Hilt. BindsModule puts it into the
 * ViewModel map, and KeyModule adds the same string key to a set.
 */
package com.torritia.mbi.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same text KeyModule.provide returns, so change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.dashboard.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.dashboard.MainViewModel";
    }
  }
}
