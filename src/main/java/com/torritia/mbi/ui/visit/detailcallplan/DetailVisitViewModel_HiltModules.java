/*
 * Registers DetailVisitViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule adds it to a String-keyed ViewModel map, and KeyModule adds the same name to a
 * String set.
 */
package com.torritia.mbi.ui.visit.detailcallplan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailVisitViewModel_HiltModules {
  private DetailVisitViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key duplicates the string in KeyModule.provide(), so change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.detailcallplan.DetailVisitViewModel")
    public abstract ViewModel binds(DetailVisitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.detailcallplan.DetailVisitViewModel";
    }
  }
}
