/*
 * Registers DetailMerchandisingViewModel with Dagger. BindsModule places it into a map of
 * ViewModel bindings keyed by its full class name, and KeyModule adds that identical name to a
 * string set.
 */
package com.torritia.mbi.ui.merchandising.detailMerchandising;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailMerchandisingViewModel_HiltModules {
  private DetailMerchandisingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.merchandising.detailMerchandising.DetailMerchandisingViewModel")
    public abstract ViewModel binds(DetailMerchandisingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal matches the @StringKey on binds, so the set entry and the map key identify
      // the same view model.
      return "com.torritia.mbi.ui.merchandising.detailMerchandising.DetailMerchandisingViewModel";
    }
  }
}
