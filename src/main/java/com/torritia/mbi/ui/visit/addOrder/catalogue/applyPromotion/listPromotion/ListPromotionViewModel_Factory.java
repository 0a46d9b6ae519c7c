/*
 * Builds ListPromotionViewModel instances for Dagger. The factory keeps one provider for the
 * promotion use case, and each get asks that provider for an instance and hands it to the view
 * model constructor.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion;

import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListPromotionViewModel_Factory implements Factory<ListPromotionViewModel> {
  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  public ListPromotionViewModel_Factory(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider) {
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
  }

  @Override
  public ListPromotionViewModel get() {
    // The use case is fetched from the provider on every call, so whether instances are shared is
    // decided by the provider's binding. Each call returns a new view model.
    return newInstance(productPromotionUseCaseProvider.get());
  }

  public static ListPromotionViewModel_Factory create(
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider) {
    return new ListPromotionViewModel_Factory(productPromotionUseCaseProvider);
  }

  /**
   * Static, so code that already holds a use case can build the view model without going through a
   * provider.
   */
  public static ListPromotionViewModel newInstance(
      ProductPromotionUseCase productPromotionUseCase) {
    return new ListPromotionViewModel(productPromotionUseCase);
  }
}
