/*
 * Sets a DashboardFragment's dashboardDataSource field to a RemoteDashboardDataSource taken from a
 * provider. injectMembers is the path Dagger uses, and injectDashboardDataSource is static so the
 * same assignment can be made without an injector instance.
 */
package com.torritia.mbi.ui.dashboard.dashboard;

import com.torritia.mbi.data.source.remote.datasource.RemoteDashboardDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<RemoteDashboardDataSource> dashboardDataSourceProvider;

  public DashboardFragment_MembersInjector(
      Provider<RemoteDashboardDataSource> dashboardDataSourceProvider) {
    this.dashboardDataSourceProvider = dashboardDataSourceProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<RemoteDashboardDataSource> dashboardDataSourceProvider) {
    return new DashboardFragment_MembersInjector(dashboardDataSourceProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The provider is read once per injection.
    injectDashboardDataSource(instance, dashboardDataSourceProvider.get());
  }

  public static void injectDashboardDataSource(DashboardFragment instance,
      RemoteDashboardDataSource dashboardDataSource) {
    // The field is assigned directly from another class, so it must not be private in
    // DashboardFragment.
    instance.dashboardDataSource = dashboardDataSource;
  }
}
