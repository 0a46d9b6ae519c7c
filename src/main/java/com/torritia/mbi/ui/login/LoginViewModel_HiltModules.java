/*
 * Registers LoginViewModel with Dagger through two modules. BindsModule puts the view model into a
 * String-keyed map of ViewModel bindings, and KeyModule adds the same key string to a set of
 * strings.
 */
package com.torritia.mbi.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same literal as the @StringKey on binds, so the set entry and the map key name
      // this one view model.
      return "com.torritia.mbi.ui.login.LoginViewModel";
    }
  }
}
