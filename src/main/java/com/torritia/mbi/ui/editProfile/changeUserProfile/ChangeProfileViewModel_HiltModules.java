/*
 * Registers ChangeProfileViewModel with Dagger multibindings. BindsModule puts the view model into
 * a ViewModel map under its fully qualified class name, and KeyModule contributes that identical
 * name to a set of strings.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeProfileViewModel_HiltModules {
  private ChangeProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.editProfile.changeUserProfile.ChangeProfileViewModel")
    public abstract ViewModel binds(ChangeProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.editProfile.changeUserProfile.ChangeProfileViewModel";
    }
  }
}
