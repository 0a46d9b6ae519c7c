/*
 * Holds the two Dagger modules that register DashboardViewModel with Hilt. BindsModule puts it
 * into the ViewModel map, and KeyModule adds the same fully qualified string key to a set.
 */
package com.torritia.mbi.ui.dashboard.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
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
    @StringKey("com.torritia.mbi.ui.dashboard.dashboard.DashboardViewModel")
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.dashboard.dashboard.DashboardViewModel";
    }
  }
}
