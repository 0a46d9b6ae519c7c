/*
 * Builds OrderViewModel instances for Dagger from two providers, one for the visit use case and
 * one for the sales-order use case. On each get call, the factory draws one value from each
 * provider and passes both to newInstance, which calls the constructor. The static create method
 * wraps the providers in a new factory.
 */
package com.torritia.mbi.ui.order;

import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<SalesOrderUseCase> salesOrderUseCaseProvider;

  public OrderViewModel_Factory(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider) {
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.salesOrderUseCaseProvider = salesOrderUseCaseProvider;
  }

  @Override
  public OrderViewModel get() {
    // The visit use case is fetched before the sales-order use case, in the same order as the
    // constructor's parameters. Both providers are queried on every call.
    return newInstance(visitUseCaseProvider.get(), salesOrderUseCaseProvider.get());
  }

  public static OrderViewModel_Factory create(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider) {
    return new OrderViewModel_Factory(visitUseCaseProvider, salesOrderUseCaseProvider);
  }

  /**
   * Takes use cases that already exist, so a caller can build the view model without going through
   * providers.
   */
  public static OrderViewModel newInstance(VisitUseCase visitUseCase,
      SalesOrderUseCase salesOrderUseCase) {
    return new OrderViewModel(visitUseCase, salesOrderUseCase);
  }
}
