/*
 * Builds DetailVisitViewModel objects for Dagger from four use cases: customer, visit, history and
 * application settings. create() only stores the four providers. Each get() asks every provider
 * for a value and forwards all four to newInstance(), which calls the constructor with them in the
 * same order.
 */
package com.torritia.mbi.ui.visit.detailcallplan;

import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase;
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.history.HistoryUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailVisitViewModel_Factory implements Factory<DetailVisitViewModel> {
  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  private final Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider;

  public DetailVisitViewModel_Factory(Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider) {
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.historyUseCaseProvider = historyUseCaseProvider;
    this.applicationSettingsUseCaseProvider = applicationSettingsUseCaseProvider;
  }

  @Override
  public DetailVisitViewModel get() {
    // All four providers are queried again on each call, so whether two view models share a use
    // case depends on each provider's scoping. The argument order is customer, visit, history,
    // application settings.
    return newInstance(customerUseCaseProvider.get(), visitUseCaseProvider.get(), historyUseCaseProvider.get(), applicationSettingsUseCaseProvider.get());
  }

  /**
   * Resolves nothing here; it only wraps the providers for later get() calls.
   */
  public static DetailVisitViewModel_Factory create(
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider) {
    return new DetailVisitViewModel_Factory(customerUseCaseProvider, visitUseCaseProvider, historyUseCaseProvider, applicationSettingsUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the four use cases build the view model without providers.
   * The parameters pass through unchanged.
   */
  public static DetailVisitViewModel newInstance(CustomerUseCase customerUseCase,
      VisitUseCase visitUseCase, HistoryUseCase historyUseCase,
      ApplicationSetingsUseCase applicationSetingsUseCase) {
    return new DetailVisitViewModel(customerUseCase, visitUseCase, historyUseCase, applicationSetingsUseCase);
  }
}
