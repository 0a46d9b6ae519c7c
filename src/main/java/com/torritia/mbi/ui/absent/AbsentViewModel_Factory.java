/*
 * Builds AbsentViewModel instances for Dagger from a UserUseCase provider and an AbsentUseCase
 * provider. The factory stores the providers rather than resolved use cases. Each get() pulls one
 * value from each provider and hands them to newInstance, the single place that calls the
 * constructor. create is a static wrapper around the constructor.
 */
package com.torritia.mbi.ui.absent;

import com.torritia.mbi.domain.usecase.absent.AbsentUseCase;
import com.torritia.mbi.domain.usecase.user.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbsentViewModel_Factory implements Factory<AbsentViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<AbsentUseCase> absentUseCaseProvider;

  public AbsentViewModel_Factory(Provider<UserUseCase> userUseCaseProvider,
      Provider<AbsentUseCase> absentUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.absentUseCaseProvider = absentUseCaseProvider;
  }

  @Override
  public AbsentViewModel get() {
    // Providers are read in constructor argument order: user use case first, then absent use case.
    return newInstance(userUseCaseProvider.get(), absentUseCaseProvider.get());
  }

  public static AbsentViewModel_Factory create(Provider<UserUseCase> userUseCaseProvider,
      Provider<AbsentUseCase> absentUseCaseProvider) {
    return new AbsentViewModel_Factory(userUseCaseProvider, absentUseCaseProvider);
  }

  public static AbsentViewModel newInstance(UserUseCase userUseCase, AbsentUseCase absentUseCase) {
    return new AbsentViewModel(userUseCase, absentUseCase);
  }
}
