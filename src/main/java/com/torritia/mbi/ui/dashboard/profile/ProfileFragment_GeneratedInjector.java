/*
 * Declares the entry point a Dagger component implements to inject a ProfileFragment.
 */
package com.torritia.mbi.ui.dashboard.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
