/*
 * Registers SoldCatalogueViewModel with Hilt. BindsModule maps the class's fully qualified name to
 * the view model in a multibound ViewModel map, and KeyModule contributes the identical name to a
 * multibound string set.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SoldCatalogueViewModel_HiltModules  {
  private SoldCatalogueViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key matches character for character the string that KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue.SoldCatalogueViewModel")
    public abstract ViewModel binds(SoldCatalogueViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue.SoldCatalogueViewModel";
    }
  }
}
