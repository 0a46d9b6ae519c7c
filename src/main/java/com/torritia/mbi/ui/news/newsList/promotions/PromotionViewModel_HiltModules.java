/*
 * Registers PromotionViewModel with Hilt through two Dagger modules. BindsModule places the
 * injected instance into a multibound map of ViewModel keyed by the class's full name. KeyModule
 * adds that same name to a multibound set of strings.
 */
package com.torritia.mbi.ui.news.newsList.promotions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PromotionViewModel_HiltModules {
  private PromotionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the same literal that KeyModule returns, so the map entry and the set entry
     * name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.news.newsList.promotions.PromotionViewModel")
    public abstract ViewModel binds(PromotionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.news.newsList.promotions.PromotionViewModel";
    }
  }
}
