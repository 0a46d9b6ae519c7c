/*
 * Registers VisitViewModel with Hilt's view model lookup. BindsModule maps the instance under its
 * fully qualified class name, and KeyModule contributes that same name to a string set.
 */
package com.torritia.mbi.ui.visit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VisitViewModel_HiltModules {
  private VisitViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match KeyModule.provide's string so that the map entry and the set entry
     * name one view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.VisitViewModel")
    public abstract ViewModel binds(VisitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.VisitViewModel";
    }
  }
}
