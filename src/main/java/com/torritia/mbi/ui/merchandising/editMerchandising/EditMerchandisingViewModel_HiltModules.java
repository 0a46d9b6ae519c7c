/*
 * Registers EditMerchandisingViewModel with Dagger. BindsModule adds it to a map of ViewModel
 * bindings keyed by its full class name, and KeyModule places the same name into a set of strings.
 */
package com.torritia.mbi.ui.merchandising.editMerchandising;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditMerchandisingViewModel_HiltModules {
  private EditMerchandisingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.merchandising.editMerchandising.EditMerchandisingViewModel")
    public abstract ViewModel binds(EditMerchandisingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal is identical to the @StringKey on binds, so the set and the map share one key
      // for this view model.
      return "com.torritia.mbi.ui.merchandising.editMerchandising.EditMerchandisingViewModel";
    }
  }
}
