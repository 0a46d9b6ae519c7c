/*
 * Builds DetailBroadcastViewModel instances for Dagger. get resolves a BroadcastUseCase from the
 * stored provider on every call and hands it to newInstance, so each call yields a new view model.
 */
package com.torritia.mbi.ui.news.detailBroadcast;

import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailBroadcastViewModel_Factory implements Factory<DetailBroadcastViewModel> {
  private final Provider<BroadcastUseCase> broadcastUseCaseProvider;

  public DetailBroadcastViewModel_Factory(Provider<BroadcastUseCase> broadcastUseCaseProvider) {
    this.broadcastUseCaseProvider = broadcastUseCaseProvider;
  }

  @Override
  public DetailBroadcastViewModel get() {
    return newInstance(broadcastUseCaseProvider.get());
  }

  public static DetailBroadcastViewModel_Factory create(
      Provider<BroadcastUseCase> broadcastUseCaseProvider) {
    return new DetailBroadcastViewModel_Factory(broadcastUseCaseProvider);
  }

  /**
   * Builds the view model from a use case that is already resolved, without a provider; get
   * delegates here.
   */
  public static DetailBroadcastViewModel newInstance(BroadcastUseCase broadcastUseCase) {
    return new DetailBroadcastViewModel(broadcastUseCase);
  }
}
