/*
 * Builds AllNewsViewModel instances for Dagger from two stored providers, one for
 * ProductPromotionUseCase and one for BroadcastUseCase. Each get call resolves both providers and
 * passes the results to newInstance, which invokes the view model constructor directly.
 */
package com.torritia.mbi.ui.news.newsList.allNews;

import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase;
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllNewsViewModel_Factory implements Factory<AllNewsViewModel> {
  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  private final Provider<BroadcastUseCase> broadcastUseCaseProvider;

  public AllNewsViewModel_Factory(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<BroadcastUseCase> broadcastUseCaseProvider) {
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
    this.broadcastUseCaseProvider = broadcastUseCaseProvider;
  }

  @Override
  public AllNewsViewModel get() {
    // The promotion use case is passed first and the broadcast use case second, matching the
    // constructor; every call returns a new view model.
    return newInstance(productPromotionUseCaseProvider.get(), broadcastUseCaseProvider.get());
  }

  public static AllNewsViewModel_Factory create(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<BroadcastUseCase> broadcastUseCaseProvider) {
    return new AllNewsViewModel_Factory(productPromotionUseCaseProvider, broadcastUseCaseProvider);
  }

  /**
   * Builds the view model from use cases the caller already holds, with no providers involved.
   */
  public static AllNewsViewModel newInstance(ProductPromotionUseCase productPromotionUseCase,
      BroadcastUseCase broadcastUseCase) {
    return new AllNewsViewModel(productPromotionUseCase, broadcastUseCase);
  }
}
