/*
 * Creates DetailMerchandisingViewModel objects for Dagger. get resolves a MerchandisingUseCase
 * through the held provider and passes it to newInstance, which calls the constructor. The static
 * create builds a factory around a given provider.
 */
package com.torritia.mbi.ui.merchandising.detailMerchandising;

import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailMerchandisingViewModel_Factory implements Factory<DetailMerchandisingViewModel> {
  /**
   * This provider is read again on each get call, so repeated calls may share or differ in use
   * case, depending on the provider's scope.
   */
  private final Provider<MerchandisingUseCase> merchandisingUseCaseProvider;

  public DetailMerchandisingViewModel_Factory(
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    this.merchandisingUseCaseProvider = merchandisingUseCaseProvider;
  }

  @Override
  public DetailMerchandisingViewModel get() {
    return newInstance(merchandisingUseCaseProvider.get());
  }

  public static DetailMerchandisingViewModel_Factory create(
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    return new DetailMerchandisingViewModel_Factory(merchandisingUseCaseProvider);
  }

  /**
   * Because this method is static, a caller holding a use case can construct the view model with
   * no provider involved.
   */
  public static DetailMerchandisingViewModel newInstance(MerchandisingUseCase merchandisingUseCase) {
    return new DetailMerchandisingViewModel(merchandisingUseCase);
  }
}
