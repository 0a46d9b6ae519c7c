/*
 * Registers SalesFailedReasonViewModel through two Dagger modules. BindsModule maps its fully
 * qualified class name to the view model. KeyModule adds that same name to a set of strings.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SalesFailedReasonViewModel_HiltModules {
  private SalesFailedReasonViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("RestrictTo")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string KeyModule returns are identical, which links the set entry
     * to this binding; changing one requires changing the other.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.checkin.bottomsheet.SalesFailedReasonViewModel")
    public abstract ViewModel binds(SalesFailedReasonViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({"RestrictTo", "deprecation"})
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.torritia.mbi.ui.visit.checkin.bottomsheet.SalesFailedReasonViewModel";
    }
  }
}
