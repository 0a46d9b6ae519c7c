/*
 * Creates ChangeProfileViewModel instances. The factory keeps one UserUseCase provider; get()
 * draws a use case from it each time, and newInstance hands that use case straight to the view
 * model constructor.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile;

import com.torritia.mbi.domain.usecase.user.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeProfileViewModel_Factory implements Factory<ChangeProfileViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public ChangeProfileViewModel_Factory(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public ChangeProfileViewModel get() {
    return newInstance(userUseCaseProvider.get());
  }

  public static ChangeProfileViewModel_Factory create(Provider<UserUseCase> userUseCaseProvider) {
    return new ChangeProfileViewModel_Factory(userUseCaseProvider);
  }

  /**
   * Static, so a caller already holding a UserUseCase can build the view model without any
   * provider.
   */
  public static ChangeProfileViewModel newInstance(UserUseCase userUseCase) {
    return new ChangeProfileViewModel(userUseCase);
  }
}
