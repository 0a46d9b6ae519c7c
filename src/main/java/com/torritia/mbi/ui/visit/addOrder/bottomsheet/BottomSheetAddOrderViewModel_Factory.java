/*
 * Builds BottomSheetAddOrderViewModel instances for Dagger. create stores a ProductUseCase
 * Provider, and get resolves that provider and passes the result to newInstance, which calls the
 * view model's constructor.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet;

import com.torritia.mbi.domain.usecase.product.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomSheetAddOrderViewModel_Factory implements Factory<BottomSheetAddOrderViewModel> {
  private final Provider<ProductUseCase> productUseCaseProvider;

  public BottomSheetAddOrderViewModel_Factory(Provider<ProductUseCase> productUseCaseProvider) {
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public BottomSheetAddOrderViewModel get() {
    // The use case is taken again on each get(), so each new view model gets whatever that
    // provider returns at that moment.
    return newInstance(productUseCaseProvider.get());
  }

  public static BottomSheetAddOrderViewModel_Factory create(
      Provider<ProductUseCase> productUseCaseProvider) {
    return new BottomSheetAddOrderViewModel_Factory(productUseCaseProvider);
  }

  /**
   * Lets callers that already hold a ProductUseCase build the view model without a Provider.
   */
  public static BottomSheetAddOrderViewModel newInstance(ProductUseCase productUseCase) {
    return new BottomSheetAddOrderViewModel(productUseCase);
  }
}
