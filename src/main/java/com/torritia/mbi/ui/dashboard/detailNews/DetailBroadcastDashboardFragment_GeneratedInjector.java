/*
 * Declares the entry point a Dagger component implements to inject a
 * DetailBroadcastDashboardFragment.
 */
package com.torritia.mbi.ui.dashboard.detailNews;

public interface DetailBroadcastDashboardFragment_GeneratedInjector {
  void injectDetailBroadcastDashboardFragment(
      DetailBroadcastDashboardFragment detailBroadcastDashboardFragment);
}
