/*
 * Builds CatalogueViewModel instances for Dagger from two Providers, one for ProductUseCase and
 * one for SalesOrderUseCase. create stores both, and get resolves each and hands them to
 * newInstance, which calls the constructor.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue;

import com.torritia.mbi.domain.usecase.product.ProductUseCase;
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogueViewModel_Factory implements Factory<CatalogueViewModel> {
  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<SalesOrderUseCase> salesOrderUseCaseProvider;

  public CatalogueViewModel_Factory(Provider<ProductUseCase> productUseCaseProvider,
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider) {
    this.productUseCaseProvider = productUseCaseProvider;
    this.salesOrderUseCaseProvider = salesOrderUseCaseProvider;
  }

  @Override
  public CatalogueViewModel get() {
    // Arguments are resolved left to right: ProductUseCase first, then SalesOrderUseCase. They
    // must match the constructor's parameter order, which is (product, sales order).
    return newInstance(productUseCaseProvider.get(), salesOrderUseCaseProvider.get());
  }

  public static CatalogueViewModel_Factory create(
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider) {
    return new CatalogueViewModel_Factory(productUseCaseProvider, salesOrderUseCaseProvider);
  }

  /**
   * Lets callers that already hold both use cases build the view model with no Providers.
   */
  public static CatalogueViewModel newInstance(ProductUseCase productUseCase,
      SalesOrderUseCase salesOrderUseCase) {
    return new CatalogueViewModel(productUseCase, salesOrderUseCase);
  }
}
