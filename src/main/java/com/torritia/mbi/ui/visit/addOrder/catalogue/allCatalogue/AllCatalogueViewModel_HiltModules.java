/*
 * Holds two Dagger modules that register AllCatalogueViewModel by its fully qualified class name.
 * BindsModule adds it to a String-keyed ViewModel map, and KeyModule adds the same name to a
 * String set.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AllCatalogueViewModel_HiltModules {
  private AllCatalogueViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string has to stay identical to KeyModule's return value, so moving the class means
     * editing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue.AllCatalogueViewModel")
    public abstract ViewModel binds(AllCatalogueViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes this class's name to the shared String set that collects keys from every
     * KeyModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue.AllCatalogueViewModel";
    }
  }
}
