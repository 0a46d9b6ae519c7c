/*
 * Declares the entry point a Dagger component implements to inject a HomeFragment.
 */
package com.torritia.mbi.ui.dashboard.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
