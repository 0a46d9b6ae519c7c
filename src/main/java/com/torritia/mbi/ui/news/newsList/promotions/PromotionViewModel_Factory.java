/*
 * Builds PromotionViewModel instances for Dagger. The factory keeps a provider for the promotion
 * use case. Each get call pulls a use case from that provider and hands it to newInstance, which
 * calls the view model's constructor. The static create method gives callers a factory without
 * calling the constructor directly.
 */
package com.torritia.mbi.ui.news.newsList.promotions;

import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionViewModel_Factory implements Factory<PromotionViewModel> {
  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  public PromotionViewModel_Factory(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider) {
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
  }

  @Override
  public PromotionViewModel get() {
    // The provider is asked again on each call, so whether view models share one use case depends
    // on how that provider is scoped.
    return newInstance(productPromotionUseCaseProvider.get());
  }

  public static PromotionViewModel_Factory create(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider) {
    return new PromotionViewModel_Factory(productPromotionUseCaseProvider);
  }

  /**
   * Static so that code holding a use case already can build the view model without a provider.
   */
  public static PromotionViewModel newInstance(ProductPromotionUseCase productPromotionUseCase) {
    return new PromotionViewModel(productPromotionUseCase);
  }
}
