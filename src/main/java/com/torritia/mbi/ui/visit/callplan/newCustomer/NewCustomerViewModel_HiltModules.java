/*
 * Contributes NewCustomerViewModel to two Dagger multibindings. KeyModule adds the class's fully
 * qualified name to a set of String, and BindsModule enters the view model into a String-keyed map
 * of ViewModel under that same name.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewCustomerViewModel_HiltModules {
  private NewCustomerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.callplan.newCustomer.NewCustomerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key repeats the literal returned by KeyModule.provide(). If the class is renamed or
     * moved, both strings must be updated together so that the set entry and the map entry still
     * match.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.callplan.newCustomer.NewCustomerViewModel")
    public abstract ViewModel binds(NewCustomerViewModel vm);
  }
}
