/*
 * Declares the one method an injector calls to supply a ChangePasswordFragment's dependencies.
 */
package com.torritia.mbi.ui.editProfile.changePassword;

public interface ChangePasswordFragment_GeneratedInjector {
  void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
