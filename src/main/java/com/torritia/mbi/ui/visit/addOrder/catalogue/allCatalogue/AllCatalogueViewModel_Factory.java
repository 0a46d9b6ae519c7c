/*
 * Builds AllCatalogueViewModel instances for Dagger. create stores a ProductUseCase Provider, and
 * get resolves it and passes the result to newInstance, which calls the view model's constructor.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue;

import com.torritia.mbi.domain.usecase.product.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllCatalogueViewModel_Factory implements Factory<AllCatalogueViewModel> {
  private final Provider<ProductUseCase> productUseCaseProvider;

  public AllCatalogueViewModel_Factory(Provider<ProductUseCase> productUseCaseProvider) {
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public AllCatalogueViewModel get() {
    // The provider is queried on every call, so its scope decides whether view models share one
    // use case.
    return newInstance(productUseCaseProvider.get());
  }

  public static AllCatalogueViewModel_Factory create(
      Provider<ProductUseCase> productUseCaseProvider) {
    return new AllCatalogueViewModel_Factory(productUseCaseProvider);
  }

  /**
   * Builds the view model directly when a ProductUseCase is already at hand.
   */
  public static AllCatalogueViewModel newInstance(ProductUseCase productUseCase) {
    return new AllCatalogueViewModel(productUseCase);
  }
}
