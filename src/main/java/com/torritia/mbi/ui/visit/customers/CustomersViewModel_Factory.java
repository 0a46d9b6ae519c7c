/*
 * Builds CustomersViewModel objects for Dagger from a CustomerUseCase and a VisitUseCase. create()
 * stores the two providers. get() asks each provider for its value and forwards both to
 * newInstance(), which just calls the constructor in that same order.
 */
package com.torritia.mbi.ui.visit.customers;

import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomersViewModel_Factory implements Factory<CustomersViewModel> {
  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  public CustomersViewModel_Factory(Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
  }

  @Override
  public CustomersViewModel get() {
    // Both providers are queried on every call, so sharing of use case instances between view
    // models follows the providers' scoping.
    return newInstance(customerUseCaseProvider.get(), visitUseCaseProvider.get());
  }

  public static CustomersViewModel_Factory create(
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    return new CustomersViewModel_Factory(customerUseCaseProvider, visitUseCaseProvider);
  }

  public static CustomersViewModel newInstance(CustomerUseCase customerUseCase,
      VisitUseCase visitUseCase) {
    return new CustomersViewModel(customerUseCase, visitUseCase);
  }
}
