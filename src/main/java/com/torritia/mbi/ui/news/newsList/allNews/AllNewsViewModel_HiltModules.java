/*
 * Registers AllNewsViewModel with Hilt. BindsModule places it in a ViewModel map keyed by its full
 * class name, and KeyModule adds the same name to a set of strings.
 */
package com.torritia.mbi.ui.news.newsList.allNews;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AllNewsViewModel_HiltModules {
  private AllNewsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.news.newsList.allNews.AllNewsViewModel")
    public abstract ViewModel binds(AllNewsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the StringKey on BindsModule.binds, so the set entry and the map key point to
      // one view model.
      return "com.torritia.mbi.ui.news.newsList.allNews.AllNewsViewModel";
    }
  }
}
