/*
 * Registers OtherViewModel with Dagger under its fully qualified class name. BindsModule puts it
 * into a String-keyed ViewModel map, and KeyModule adds the same name to a key set. The two
 * strings have to match so that a key from the set resolves to this map entry.
 */
package com.torritia.mbi.ui.visit.checkin.other;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OtherViewModel_HiltModules {
  private OtherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.checkin.other.OtherViewModel")
    public abstract ViewModel binds(OtherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.checkin.other.OtherViewModel";
    }
  }
}
