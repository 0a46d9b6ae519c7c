/*
 * Registers DetailBroadcastViewModel with Hilt in two parts. BindsModule puts it into a ViewModel
 * map keyed by its full class name, and KeyModule adds that same name to a set of strings.
 */
package com.torritia.mbi.ui.news.detailBroadcast;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailBroadcastViewModel_HiltModules {
  private DetailBroadcastViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.news.detailBroadcast.DetailBroadcastViewModel")
    public abstract ViewModel binds(DetailBroadcastViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on BindsModule.binds, so the set entry and the map key name
      // one view model.
      return "com.torritia.mbi.ui.news.detailBroadcast.DetailBroadcastViewModel";
    }
  }
}
