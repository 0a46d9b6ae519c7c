/*
 * Creates a ChangePasswordViewModel on demand. get() takes a UserUseCase from the held provider
 * and passes it to the static newInstance, which only calls the constructor. create wraps a given
 * provider in a new factory.
 */
package com.torritia.mbi.ui.editProfile.changePassword;

import com.torritia.mbi.domain.usecase.user.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public ChangePasswordViewModel_Factory(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // The provider is asked again on every get() call, and its result is never cached here.
    return newInstance(userUseCaseProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new ChangePasswordViewModel_Factory(userUseCaseProvider);
  }

  public static ChangePasswordViewModel newInstance(UserUseCase userUseCase) {
    return new ChangePasswordViewModel(userUseCase);
  }
}
