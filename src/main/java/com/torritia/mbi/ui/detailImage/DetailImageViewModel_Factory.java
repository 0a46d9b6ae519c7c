/*
 * Creates a DetailImageViewModel from a UserUseCase that is taken from the provider each time
 * get() runs.
 */
package com.torritia.mbi.ui.detailImage;

import com.torritia.mbi.domain.usecase.user.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailImageViewModel_Factory implements Factory<DetailImageViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public DetailImageViewModel_Factory(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public DetailImageViewModel get() {
    // Every call builds a new view model; the use case may be shared, depending on the provider's
    // scope.
    return newInstance(userUseCaseProvider.get());
  }

  public static DetailImageViewModel_Factory create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new DetailImageViewModel_Factory(userUseCaseProvider);
  }

  /**
   * Offers a static path for callers that already hold a UserUseCase.
   */
  public static DetailImageViewModel newInstance(UserUseCase userUseCase) {
    return new DetailImageViewModel(userUseCase);
  }
}
