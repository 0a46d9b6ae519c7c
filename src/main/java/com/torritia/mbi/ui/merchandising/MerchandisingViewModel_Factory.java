/*
 * Builds MerchandisingViewModel instances for Dagger. get pulls a MerchandisingUseCase from the
 * stored provider and passes it to newInstance, which calls the constructor. create only wraps a
 * provider in a new factory.
 */
package com.torritia.mbi.ui.merchandising;

import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchandisingViewModel_Factory implements Factory<MerchandisingViewModel> {
  /**
   * get asks this provider on every call, so each view model receives whatever use case the
   * provider returns at that moment.
   */
  private final Provider<MerchandisingUseCase> merchandisingUseCaseProvider;

  public MerchandisingViewModel_Factory(
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    this.merchandisingUseCaseProvider = merchandisingUseCaseProvider;
  }

  @Override
  public MerchandisingViewModel get() {
    return newInstance(merchandisingUseCaseProvider.get());
  }

  public static MerchandisingViewModel_Factory create(
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    return new MerchandisingViewModel_Factory(merchandisingUseCaseProvider);
  }

  /**
   * This method is static, so code that already holds a MerchandisingUseCase can build the view
   * model without a provider.
   */
  public static MerchandisingViewModel newInstance(MerchandisingUseCase merchandisingUseCase) {
    return new MerchandisingViewModel(merchandisingUseCase);
  }
}
