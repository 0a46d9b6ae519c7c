/*
 * Supplies, as a Dagger Factory of String, the key returned by
 * ChangeProfileViewModel_HiltModules.KeyModule.provide(). One shared instance is created lazily by
 * the InstanceHolder class the first time create() runs, and every later create() returns it.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so a null key never enters the string set.
    return Preconditions.checkNotNullFromProvides(ChangeProfileViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangeProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
