/*
 * Builds NewCustomerViewModel instances from six use-case providers held in final fields. The
 * constructor and create() only store the providers, and no use case is fetched until get() runs.
 * get() then asks each provider once, in constructor-parameter order, and passes the results to
 * newInstance(), which is this file's only call to the view model constructor. A change to that
 * constructor's parameters has to be mirrored in newInstance(), get(), create() and this class's
 * constructor.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer;

import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase;
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase;
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase;
import com.torritia.mbi.domain.usecase.image.ImageUseCase;
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCustomerViewModel_Factory implements Factory<NewCustomerViewModel> {
  private final Provider<PaymentTermUseCase> paymentTermUseCaseProvider;

  private final Provider<ImageUseCase> imageUploadUseCaseProvider;

  private final Provider<ApplicationSetingsUseCase> applicationSetingsUseCaseProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  private final Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  public NewCustomerViewModel_Factory(Provider<PaymentTermUseCase> paymentTermUseCaseProvider,
      Provider<ImageUseCase> imageUploadUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSetingsUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    this.paymentTermUseCaseProvider = paymentTermUseCaseProvider;
    this.imageUploadUseCaseProvider = imageUploadUseCaseProvider;
    this.applicationSetingsUseCaseProvider = applicationSetingsUseCaseProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.customerCategoryUseCaseProvider = customerCategoryUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
  }

  /**
   * Each call builds a new view model and calls get() on every provider again. Whether two view
   * models share a use case therefore depends on how those providers are scoped, not on this
   * class.
   */
  @Override
  public NewCustomerViewModel get() {
    // Argument order must match newInstance(): payment term, image, settings, channel, customer
    // category, then visit.
    return newInstance(paymentTermUseCaseProvider.get(), imageUploadUseCaseProvider.get(), applicationSetingsUseCaseProvider.get(), channelUseCaseProvider.get(), customerCategoryUseCaseProvider.get(), visitUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor that performs no checks. A null provider is stored as is
   * and only fails when get() dereferences it.
   */
  public static NewCustomerViewModel_Factory create(
      Provider<PaymentTermUseCase> paymentTermUseCaseProvider,
      Provider<ImageUseCase> imageUploadUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSetingsUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    return new NewCustomerViewModel_Factory(paymentTermUseCaseProvider, imageUploadUseCaseProvider, applicationSetingsUseCaseProvider, channelUseCaseProvider, customerCategoryUseCaseProvider, visitUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the six use cases build the view model directly, with no
   * providers involved.
   */
  public static NewCustomerViewModel newInstance(PaymentTermUseCase paymentTermUseCase,
      ImageUseCase imageUploadUseCase, ApplicationSetingsUseCase applicationSetingsUseCase,
      ChannelUseCase channelUseCase, CustomerCategoryUseCase customerCategoryUseCase,
      VisitUseCase visitUseCase) {
    return new NewCustomerViewModel(paymentTermUseCase, imageUploadUseCase, applicationSetingsUseCase, channelUseCase, customerCategoryUseCase, visitUseCase);
  }
}
