/*
 * Builds DetailPromoViewModel instances for Dagger from two stored providers, one for
 * ProductPromotionUseCase and one for ProductUseCase. get resolves both providers on every call
 * and passes the results to newInstance, which calls the view model constructor.
 */
package com.torritia.mbi.ui.news.detailPromo;

import com.torritia.mbi.domain.usecase.product.ProductUseCase;
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailPromoViewModel_Factory implements Factory<DetailPromoViewModel> {
  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  public DetailPromoViewModel_Factory(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<ProductUseCase> productUseCaseProvider) {
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public DetailPromoViewModel get() {
    // Arguments follow the constructor order, with the promotion use case first; each call
    // produces a new view model.
    return newInstance(productPromotionUseCaseProvider.get(), productUseCaseProvider.get());
  }

  public static DetailPromoViewModel_Factory create(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<ProductUseCase> productUseCaseProvider) {
    return new DetailPromoViewModel_Factory(productPromotionUseCaseProvider, productUseCaseProvider);
  }

  /**
   * Lets a caller that already holds both use cases build the view model without going through
   * providers.
   */
  public static DetailPromoViewModel newInstance(
      ProductPromotionUseCase productPromotionUseCase, ProductUseCase productUseCase) {
    return new DetailPromoViewModel(productPromotionUseCase, productUseCase);
  }
}
