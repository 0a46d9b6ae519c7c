/*
 * Registers OrderViewModel with Hilt. BindsModule puts the injected view model into a ViewModel
 * map keyed by its full class name. KeyModule contributes the same name to a string set.
 */
package com.torritia.mbi.ui.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderViewModel_HiltModules {
  private OrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key must stay identical to the literal returned by KeyModule.provide so that both
     * entries name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.order.OrderViewModel")
    public abstract ViewModel binds(OrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.order.OrderViewModel";
    }
  }
}
