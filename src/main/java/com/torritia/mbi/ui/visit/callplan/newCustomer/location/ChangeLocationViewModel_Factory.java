/*
 * Builds ChangeLocationViewModel instances from upload, image and customer use-case providers. The
 * constructor and create() only keep the providers. get() pulls one value from each, in that
 * order, and hands them to newInstance(), which calls the view model constructor.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.location;

import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.image.ImageUseCase;
import com.torritia.mbi.domain.usecase.upload.UploadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeLocationViewModel_Factory implements Factory<ChangeLocationViewModel> {
  private final Provider<UploadUseCase> uploadUseCaseProvider;

  private final Provider<ImageUseCase> imageUseCaseProvider;

  private final Provider<CustomerUseCase> customerUseCaseProvider;

  public ChangeLocationViewModel_Factory(Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<ImageUseCase> imageUseCaseProvider,
      Provider<CustomerUseCase> customerUseCaseProvider) {
    this.uploadUseCaseProvider = uploadUseCaseProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
    this.customerUseCaseProvider = customerUseCaseProvider;
  }

  /**
   * Returns a new view model on every call, and each provider is queried again each time.
   */
  @Override
  public ChangeLocationViewModel get() {
    return newInstance(uploadUseCaseProvider.get(), imageUseCaseProvider.get(), customerUseCaseProvider.get());
  }

  /**
   * Performs no null checks. A null provider only surfaces as an exception once get() is called.
   */
  public static ChangeLocationViewModel_Factory create(
      Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<ImageUseCase> imageUseCaseProvider,
      Provider<CustomerUseCase> customerUseCaseProvider) {
    return new ChangeLocationViewModel_Factory(uploadUseCaseProvider, imageUseCaseProvider, customerUseCaseProvider);
  }

  /**
   * The parameter order must track ChangeLocationViewModel's constructor. When that constructor
   * changes, update get() and create() to match.
   */
  public static ChangeLocationViewModel newInstance(UploadUseCase uploadUseCase,
      ImageUseCase imageUseCase, CustomerUseCase customerUseCase) {
    return new ChangeLocationViewModel(uploadUseCase, imageUseCase, customerUseCase);
  }
}
