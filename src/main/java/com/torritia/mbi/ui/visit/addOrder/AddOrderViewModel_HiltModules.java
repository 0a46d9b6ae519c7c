/*
 * Registers AddOrderViewModel with Hilt's view model lookup. BindsModule binds the instance into a
 * map keyed by its class name, and KeyModule contributes that same name to a string set.
 */
package com.torritia.mbi.ui.visit.addOrder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddOrderViewModel_HiltModules {
  private AddOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule.provide must stay identical, or the map and
     * the set would disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel")
    public abstract ViewModel binds(AddOrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel";
    }
  }
}
