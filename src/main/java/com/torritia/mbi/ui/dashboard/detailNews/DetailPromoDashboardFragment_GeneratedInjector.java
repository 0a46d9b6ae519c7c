/*
 * Declares the entry point a Dagger component implements to inject a DetailPromoDashboardFragment.
 */
package com.torritia.mbi.ui.dashboard.detailNews;

public interface DetailPromoDashboardFragment_GeneratedInjector {
  void injectDetailPromoDashboardFragment(
      DetailPromoDashboardFragment detailPromoDashboardFragment);
}
