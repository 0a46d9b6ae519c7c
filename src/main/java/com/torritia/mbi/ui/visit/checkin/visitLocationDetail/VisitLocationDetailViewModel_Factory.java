/*
 * Builds VisitLocationDetailViewModel objects for Dagger from a CustomerUseCase and a
 * VisitUseCase. get() asks each stored provider for its value and hands both to newInstance(),
 * which calls the constructor. create() only wraps the two providers, so nothing is resolved until
 * get() runs.
 */
package com.torritia.mbi.ui.visit.checkin.visitLocationDetail;

import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitLocationDetailViewModel_Factory implements Factory<VisitLocationDetailViewModel> {
  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  public VisitLocationDetailViewModel_Factory(Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
  }

  @Override
  public VisitLocationDetailViewModel get() {
    // Each call queries both providers again, so whether view models share use case instances
    // depends on how those providers are scoped.
    return newInstance(customerUseCaseProvider.get(), visitUseCaseProvider.get());
  }

  public static VisitLocationDetailViewModel_Factory create(
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    return new VisitLocationDetailViewModel_Factory(customerUseCaseProvider, visitUseCaseProvider);
  }

  /**
   * Passes the arguments straight to the constructor in the same order: customer use case first,
   * then visit use case.
   */
  public static VisitLocationDetailViewModel newInstance(CustomerUseCase customerUseCase,
      VisitUseCase visitUseCase) {
    return new VisitLocationDetailViewModel(customerUseCase, visitUseCase);
  }
}
