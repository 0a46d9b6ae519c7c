/*
 * Builds ProductViewModel instances for Dagger. The factory holds providers for the product use
 * case and the sales-order use case. Each get call pulls one value from each provider and forwards
 * them to newInstance, which calls the constructor. The static create method wraps a pair of
 * providers in a new factory.
 */
package com.torritia.mbi.ui.products;

import com.torritia.mbi.domain.usecase.product.ProductUseCase;
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<SalesOrderUseCase> salesOrderUseCaseProvider;

  public ProductViewModel_Factory(Provider<ProductUseCase> productUseCaseProvider,
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider) {
    this.productUseCaseProvider = productUseCaseProvider;
    this.salesOrderUseCaseProvider = salesOrderUseCaseProvider;
  }

  @Override
  public ProductViewModel get() {
    // The product use case is taken first and the sales-order use case second, which matches the
    // constructor's parameter order. A fresh lookup on each provider happens every time get runs.
    return newInstance(productUseCaseProvider.get(), salesOrderUseCaseProvider.get());
  }

  public static ProductViewModel_Factory create(Provider<ProductUseCase> productUseCaseProvider,
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider) {
    return new ProductViewModel_Factory(productUseCaseProvider, salesOrderUseCaseProvider);
  }

  /**
   * Static so that the view model can be constructed from ready use cases without any providers.
   */
  public static ProductViewModel newInstance(ProductUseCase productUseCase,
      SalesOrderUseCase salesOrderUseCase) {
    return new ProductViewModel(productUseCase, salesOrderUseCase);
  }
}
