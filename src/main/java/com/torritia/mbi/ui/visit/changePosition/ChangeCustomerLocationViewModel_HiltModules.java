/*
 * Registers ChangeCustomerLocationViewModel through two Dagger modules. BindsModule puts the view
 * model into a map under its fully qualified class name. KeyModule adds that same name to a set of
 * strings.
 */
package com.torritia.mbi.ui.visit.changePosition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeCustomerLocationViewModel_HiltModules {
  private ChangeCustomerLocationViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("RestrictTo")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey and the string KeyModule returns are the same class name, so the set entry
     * and the map key refer to one view model; change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.changePosition.ChangeCustomerLocationViewModel")
    public abstract ViewModel binds(ChangeCustomerLocationViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({"RestrictTo", "deprecation"})
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.torritia.mbi.ui.visit.changePosition.ChangeCustomerLocationViewModel";
    }
  }
}
