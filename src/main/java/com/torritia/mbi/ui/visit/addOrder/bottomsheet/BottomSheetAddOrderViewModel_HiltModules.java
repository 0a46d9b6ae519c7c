/*
 * Holds two Dagger modules that register BottomSheetAddOrderViewModel by its fully qualified class
 * name. BindsModule adds the instance to a String-keyed ViewModel map, and KeyModule adds the same
 * name to a String set.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BottomSheetAddOrderViewModel_HiltModules {
  private BottomSheetAddOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns, so renaming or moving the class means
     * updating both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.addOrder.bottomsheet.BottomSheetAddOrderViewModel")
    public abstract ViewModel binds(BottomSheetAddOrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a set of Strings that is shared with the other view models'
     * KeyModule methods.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.addOrder.bottomsheet.BottomSheetAddOrderViewModel";
    }
  }
}
