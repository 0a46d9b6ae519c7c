/*
 * Produces EditMerchandisingViewModel objects for Dagger. get obtains a MerchandisingUseCase from
 * the stored provider and forwards it to newInstance, which invokes the constructor. create wraps
 * a supplied provider in a new factory.
 */
package com.torritia.mbi.ui.merchandising.editMerchandising;

import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMerchandisingViewModel_Factory implements Factory<EditMerchandisingViewModel> {
  /**
   * get consults this provider on every call, so each view model gets the use case the provider
   * yields at that moment.
   */
  private final Provider<MerchandisingUseCase> merchandisingUseCaseProvider;

  public EditMerchandisingViewModel_Factory(
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    this.merchandisingUseCaseProvider = merchandisingUseCaseProvider;
  }

  @Override
  public EditMerchandisingViewModel get() {
    return newInstance(merchandisingUseCaseProvider.get());
  }

  public static EditMerchandisingViewModel_Factory create(
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    return new EditMerchandisingViewModel_Factory(merchandisingUseCaseProvider);
  }

  /**
   * This method is static, so code that already holds a MerchandisingUseCase can build the view
   * model without a factory instance.
   */
  public static EditMerchandisingViewModel newInstance(MerchandisingUseCase merchandisingUseCase) {
    return new EditMerchandisingViewModel(merchandisingUseCase);
  }
}
