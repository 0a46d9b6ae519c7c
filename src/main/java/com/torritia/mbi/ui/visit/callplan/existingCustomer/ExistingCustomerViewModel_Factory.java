/*
 * Builds ExistingCustomerViewModel instances for Dagger from three use-case providers: customer,
 * visit and image. The constructor stores the providers, and get pulls one instance from each and
 * forwards them to newInstance. create is the static entry that wraps the same three providers,
 * and newInstance is the direct path when the use cases are already in hand.
 */
package com.torritia.mbi.ui.visit.callplan.existingCustomer;

import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.image.ImageUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExistingCustomerViewModel_Factory implements Factory<ExistingCustomerViewModel> {
  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<ImageUseCase> imageUseCaseProvider;

  public ExistingCustomerViewModel_Factory(Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider, Provider<ImageUseCase> imageUseCaseProvider) {
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
  }

  @Override
  public ExistingCustomerViewModel get() {
    // The providers are queried in the order the constructor's parameters expect: customer, then
    // visit, then image. Each call produces a fresh view model.
    return newInstance(customerUseCaseProvider.get(), visitUseCaseProvider.get(), imageUseCaseProvider.get());
  }

  public static ExistingCustomerViewModel_Factory create(
      Provider<CustomerUseCase> customerUseCaseProvider, Provider<VisitUseCase> visitUseCaseProvider,
      Provider<ImageUseCase> imageUseCaseProvider) {
    return new ExistingCustomerViewModel_Factory(customerUseCaseProvider, visitUseCaseProvider, imageUseCaseProvider);
  }

  /**
   * Argument order must match the ExistingCustomerViewModel constructor. Swapping same-typed
   * parameters would not apply here, since all three types differ.
   */
  public static ExistingCustomerViewModel newInstance(CustomerUseCase customerUseCase,
      VisitUseCase visitUseCase, ImageUseCase imageUseCase) {
    return new ExistingCustomerViewModel(customerUseCase, visitUseCase, imageUseCase);
  }
}
