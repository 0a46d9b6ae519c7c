/*
 * Registers MerchandisingViewModel with Dagger. BindsModule binds the concrete class into a map of
 * ViewModel keyed by its full class name, and KeyModule contributes that same name to a set of
 * strings.
 */
package com.torritia.mbi.ui.merchandising;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MerchandisingViewModel_HiltModules {
  private MerchandisingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.merchandising.MerchandisingViewModel")
    public abstract ViewModel binds(MerchandisingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string equals the @StringKey on binds character for character, so the set and the map
      // share one key.
      return "com.torritia.mbi.ui.merchandising.MerchandisingViewModel";
    }
  }
}
