/*
 * Creates VisitViewModel instances for Dagger from three providers, for the visit, customer and
 * history use cases. create and the constructor only store the providers. get resolves all three
 * and hands the results to newInstance, which passes them to the VisitViewModel constructor in
 * that fixed order, so nothing is resolved before get runs.
 */
package com.torritia.mbi.ui.visit;

import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.history.HistoryUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitViewModel_Factory implements Factory<VisitViewModel> {
  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  public VisitViewModel_Factory(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider) {
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.historyUseCaseProvider = historyUseCaseProvider;
  }

  @Override
  public VisitViewModel get() {
    // The providers are read in argument order on each call, so a provider that builds new objects
    // gives each view model its own dependency, and an exception from any provider stops
    // construction.
    return newInstance(visitUseCaseProvider.get(), customerUseCaseProvider.get(), historyUseCaseProvider.get());
  }

  public static VisitViewModel_Factory create(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider) {
    return new VisitViewModel_Factory(visitUseCaseProvider, customerUseCaseProvider, historyUseCaseProvider);
  }

  public static VisitViewModel newInstance(VisitUseCase visitUseCase,
      CustomerUseCase customerUseCase, HistoryUseCase historyUseCase) {
    return new VisitViewModel(visitUseCase, customerUseCase, historyUseCase);
  }
}
