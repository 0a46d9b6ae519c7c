/*
 * Builds StockOutletViewModel instances for Dagger. The factory holds a provider for the
 * stock-outlet use case. Each get call takes a use case from that provider and passes it to
 * newInstance, which calls the constructor. The static create method wraps a provider in a new
 * factory.
 */
package com.torritia.mbi.ui.stockOutlet;

import com.torritia.mbi.domain.usecase.stockOutlet.StockOutletUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockOutletViewModel_Factory implements Factory<StockOutletViewModel> {
  private final Provider<StockOutletUseCase> stockOutletUseCaseProvider;

  public StockOutletViewModel_Factory(
      Provider<StockOutletUseCase> stockOutletUseCaseProvider) {
    this.stockOutletUseCaseProvider = stockOutletUseCaseProvider;
  }

  @Override
  public StockOutletViewModel get() {
    // The provider is asked again on each call, so sharing of the use case depends on the
    // provider's scope.
    return newInstance(stockOutletUseCaseProvider.get());
  }

  public static StockOutletViewModel_Factory create(
      Provider<StockOutletUseCase> stockOutletUseCaseProvider) {
    return new StockOutletViewModel_Factory(stockOutletUseCaseProvider);
  }

  /**
   * Lets callers that already hold a use case build the view model without going through a
   * provider.
   */
  public static StockOutletViewModel newInstance(StockOutletUseCase stockOutletUseCase) {
    return new StockOutletViewModel(stockOutletUseCase);
  }
}
