/*
 * Registers ChangePasswordViewModel with Dagger multibindings through two modules. BindsModule
 * adds the view model to a map of ViewModel keyed by its fully qualified class name, and KeyModule
 * adds that same name to a set of strings.
 */
package com.torritia.mbi.ui.editProfile.changePassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.editProfile.changePassword.ChangePasswordViewModel")
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey on binds above.
      return "com.torritia.mbi.ui.editProfile.changePassword.ChangePasswordViewModel";
    }
  }
}
