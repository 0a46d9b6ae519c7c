/*
 * Contributes ChangeLocationViewModel to two Dagger multibindings. KeyModule adds its fully
 * qualified class name to a set of String, and BindsModule puts the view model into a String-keyed
 * ViewModel map under the same name.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.location;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeLocationViewModel_HiltModules {
  private ChangeLocationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.callplan.newCustomer.location.ChangeLocationViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string from KeyModule.provide(). Both are literal class
     * names, so moving or renaming the class requires editing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.callplan.newCustomer.location.ChangeLocationViewModel")
    public abstract ViewModel binds(ChangeLocationViewModel vm);
  }
}
