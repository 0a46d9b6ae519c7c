/*
 * Builds OrderListViewModel objects for Dagger from three use-case providers: sales order, product
 * promotion and sales failed reason. Providers are stored once by the constructor or create. Each
 * get call reads one value from every provider and passes them to newInstance, which constructs
 * the view model. Because newInstance always calls new, repeated get calls never return the same
 * view model.
 */
package com.torritia.mbi.ui.visit.checkin.order;

import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase;
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListViewModel_Factory implements Factory<OrderListViewModel> {
  private final Provider<SalesOrderUseCase> salesOrderUseCaseProvider;

  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  private final Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider;

  public OrderListViewModel_Factory(Provider<SalesOrderUseCase> salesOrderUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider) {
    this.salesOrderUseCaseProvider = salesOrderUseCaseProvider;
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
    this.salesFailedReasonUseCaseProvider = salesFailedReasonUseCaseProvider;
  }

  @Override
  public OrderListViewModel get() {
    // Argument order follows the OrderListViewModel constructor. Adding or removing a constructor
    // parameter means changing the fields, the constructor, create and this call together.
    return newInstance(salesOrderUseCaseProvider.get(), productPromotionUseCaseProvider.get(), salesFailedReasonUseCaseProvider.get());
  }

  public static OrderListViewModel_Factory create(
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider) {
    return new OrderListViewModel_Factory(salesOrderUseCaseProvider, productPromotionUseCaseProvider, salesFailedReasonUseCaseProvider);
  }

  /**
   * Lets a caller build the view model directly from use cases it already holds, skipping the
   * providers.
   */
  public static OrderListViewModel newInstance(SalesOrderUseCase salesOrderUseCase,
      ProductPromotionUseCase productPromotionUseCase,
      SalesFailedReasonUseCase salesFailedReasonUseCase) {
    return new OrderListViewModel(salesOrderUseCase, productPromotionUseCase, salesFailedReasonUseCase);
  }
}
