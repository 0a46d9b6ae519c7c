/*
 * Holds two Dagger modules that register CatalogueViewModel by its fully qualified class name.
 * BindsModule puts it into a String-keyed ViewModel map, and KeyModule adds the same name to a
 * String set.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CatalogueViewModel_HiltModules {
  private CatalogueViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string returned by KeyModule.provide; a rename or package move needs
     * both changed.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueViewModel")
    public abstract ViewModel binds(CatalogueViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds one entry to a String set that is shared across the view models' KeyModule methods.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueViewModel";
    }
  }
}
