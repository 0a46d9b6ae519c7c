/*
 * Builds CustomerListViewModel objects for Dagger from four use-case providers. The constructor or
 * create stores the providers, and each get call pulls one value from every provider and hands
 * them to newInstance, which calls the view model constructor. Nothing is cached, so every get
 * returns a new view model. Whether the use cases themselves are shared depends on how the
 * providers are scoped.
 */
package com.torritia.mbi.ui.visit.checkin.customer;

import com.torritia.mbi.domain.usecase.channel.ChannelUseCase;
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase;
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerListViewModel_Factory implements Factory<CustomerListViewModel> {
  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<PaymentTermUseCase> paymentTermUseCaseProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  private final Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider;

  public CustomerListViewModel_Factory(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<PaymentTermUseCase> paymentTermUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider) {
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.paymentTermUseCaseProvider = paymentTermUseCaseProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.customerCategoryUseCaseProvider = customerCategoryUseCaseProvider;
  }

  @Override
  public CustomerListViewModel get() {
    // Providers are read in constructor-parameter order: visit, payment term, channel, customer
    // category. A new constructor parameter on CustomerListViewModel needs a matching provider
    // field and argument here.
    return newInstance(visitUseCaseProvider.get(), paymentTermUseCaseProvider.get(), channelUseCaseProvider.get(), customerCategoryUseCaseProvider.get());
  }

  public static CustomerListViewModel_Factory create(
      Provider<VisitUseCase> visitUseCaseProvider,
      Provider<PaymentTermUseCase> paymentTermUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider) {
    return new CustomerListViewModel_Factory(visitUseCaseProvider, paymentTermUseCaseProvider, channelUseCaseProvider, customerCategoryUseCaseProvider);
  }

  /**
   * Static entry for callers that already hold the four use cases and do not need providers.
   */
  public static CustomerListViewModel newInstance(VisitUseCase visitUseCase,
      PaymentTermUseCase paymentTermUseCase, ChannelUseCase channelUseCase,
      CustomerCategoryUseCase customerCategoryUseCase) {
    return new CustomerListViewModel(visitUseCase, paymentTermUseCase, channelUseCase, customerCategoryUseCase);
  }
}
