/*
 * Builds ChangeCustomerLocationViewModel for Dagger. The constructor stores three providers, get()
 * resolves all of them at call time, and newInstance passes the results to the view model
 * constructor. The order is customer use case, upload use case, context, and it must stay the same
 * in every method.
 */
package com.torritia.mbi.ui.visit.changePosition;

import android.content.Context;

import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.upload.UploadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangeCustomerLocationViewModel_Factory implements Factory<ChangeCustomerLocationViewModel> {
  // Providers are kept instead of resolved values, so each get() asks them again, and whether
  // instances are shared depends on how each provider is scoped.
  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<UploadUseCase> uploadUseCaseProvider;

  private final Provider<Context> contextProvider;

  public ChangeCustomerLocationViewModel_Factory(
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<UploadUseCase> uploadUseCaseProvider, Provider<Context> contextProvider) {
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangeCustomerLocationViewModel get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never asked.
    return newInstance(customerUseCaseProvider.get(), uploadUseCaseProvider.get(), contextProvider.get());
  }

  // Only wraps the providers; no dependency is resolved until get() runs.
  public static ChangeCustomerLocationViewModel_Factory create(
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<UploadUseCase> uploadUseCaseProvider, Provider<Context> contextProvider) {
    return new ChangeCustomerLocationViewModel_Factory(customerUseCaseProvider, uploadUseCaseProvider, contextProvider);
  }

  // Lets a caller that already holds the dependencies build the view model without any providers.
  public static ChangeCustomerLocationViewModel newInstance(CustomerUseCase customerUseCase,
      UploadUseCase uploadUseCase, Context context) {
    return new ChangeCustomerLocationViewModel(customerUseCase, uploadUseCase, context);
  }
}
