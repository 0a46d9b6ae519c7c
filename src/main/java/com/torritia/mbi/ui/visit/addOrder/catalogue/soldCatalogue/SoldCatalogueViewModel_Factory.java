/*
 * Builds SoldCatalogueViewModel instances for Dagger. It holds a provider for the product use case
 * and passes the provider's current instance to the view model constructor on every get.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue;

import com.torritia.mbi.domain.usecase.product.ProductUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoldCatalogueViewModel_Factory implements Factory<SoldCatalogueViewModel> {
  private final Provider<ProductUseCase> productUseCaseProvider;

  public SoldCatalogueViewModel_Factory(Provider<ProductUseCase> productUseCaseProvider) {
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public SoldCatalogueViewModel get() {
    // The provider is queried anew on each call, and each call yields a separate view model.
    return newInstance(productUseCaseProvider.get());
  }

  public static SoldCatalogueViewModel_Factory create(
      Provider<ProductUseCase> productUseCaseProvider) {
    return new SoldCatalogueViewModel_Factory(productUseCaseProvider);
  }

  public static SoldCatalogueViewModel newInstance(ProductUseCase productUseCase) {
    return new SoldCatalogueViewModel(productUseCase);
  }
}
