/*
 * Holds the two Dagger modules that register AbsentViewModel with Hilt. BindsModule puts it into
 * the ViewModel map, and KeyModule adds the same string key to a set.
 */
package com.torritia.mbi.ui.absent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AbsentViewModel_HiltModules {
  private AbsentViewModel_HiltModules() {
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
    @StringKey("com.torritia.mbi.ui.absent.AbsentViewModel")
    public abstract ViewModel binds(AbsentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.absent.AbsentViewModel";
    }
  }
}
