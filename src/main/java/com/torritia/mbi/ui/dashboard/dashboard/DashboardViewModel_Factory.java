/*
 * Creates DashboardViewModel instances for Dagger from a DashboardUseCase provider. get() reads
 * the provider once per call and passes the value to newInstance, which calls the constructor.
 * create wraps the constructor so the factory can be built statically.
 */
package com.torritia.mbi.ui.dashboard.dashboard;

import com.torritia.mbi.domain.usecase.dashboard.DashboardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<DashboardUseCase> dashboardUseCaseProvider;

  public DashboardViewModel_Factory(Provider<DashboardUseCase> dashboardUseCaseProvider) {
    this.dashboardUseCaseProvider = dashboardUseCaseProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Each call yields a new view model, and sharing of the use case is left to the provider.
    return newInstance(dashboardUseCaseProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<DashboardUseCase> dashboardUseCaseProvider) {
    return new DashboardViewModel_Factory(dashboardUseCaseProvider);
  }

  public static DashboardViewModel newInstance(DashboardUseCase dashboardUseCase) {
    return new DashboardViewModel(dashboardUseCase);
  }
}
