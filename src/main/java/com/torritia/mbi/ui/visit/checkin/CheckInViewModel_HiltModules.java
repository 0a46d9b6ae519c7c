/*
 * Registers CheckInViewModel through two Dagger modules. BindsModule maps its fully qualified
 * class name to the view model. KeyModule adds the same name to a set of strings.
 */
package com.torritia.mbi.ui.visit.checkin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CheckInViewModel_HiltModules {
  private CheckInViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("RestrictTo")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must match the string KeyModule returns so that both refer to the same view
     * model; edit them together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.checkin.CheckInViewModel")
    public abstract ViewModel binds(CheckInViewModel vm);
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
      return "com.torritia.mbi.ui.visit.checkin.CheckInViewModel";
    }
  }
}
