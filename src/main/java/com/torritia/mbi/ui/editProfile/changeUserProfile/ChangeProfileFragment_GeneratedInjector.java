/*
 * Declares the one method an injector calls to fill a ChangeProfileFragment's dependencies.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile;

public interface ChangeProfileFragment_GeneratedInjector {
  void injectChangeProfileFragment(ChangeProfileFragment changeProfileFragment);
}
