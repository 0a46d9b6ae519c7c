/*
 * Builds BroadcastViewModel instances for Dagger. Each get call pulls a BroadcastUseCase from the
 * stored provider and passes it to newInstance, so every call produces a new view model.
 */
package com.torritia.mbi.ui.news.newsList.broadcasts;

import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastViewModel_Factory implements Factory<BroadcastViewModel> {
  private final Provider<BroadcastUseCase> broadcastUseCaseProvider;

  public BroadcastViewModel_Factory(Provider<BroadcastUseCase> broadcastUseCaseProvider) {
    this.broadcastUseCaseProvider = broadcastUseCaseProvider;
  }

  @Override
  public BroadcastViewModel get() {
    return newInstance(broadcastUseCaseProvider.get());
  }

  public static BroadcastViewModel_Factory create(
      Provider<BroadcastUseCase> broadcastUseCaseProvider) {
    return new BroadcastViewModel_Factory(broadcastUseCaseProvider);
  }

  /**
   * Builds the view model from an already resolved use case, without a provider; get delegates
   * here.
   */
  public static BroadcastViewModel newInstance(BroadcastUseCase broadcastUseCase) {
    return new BroadcastViewModel(broadcastUseCase);
  }
}
