/*
 * Entry point a Dagger component implements to inject dependencies into a DashboardFragment.
 */
package com.torritia.mbi.ui.dashboard.dashboard;

public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
