/*
 * Creates AddOrderViewModel instances for Dagger from providers of the sales order, product
 * promotion and application settings use cases. The constructor and create only keep the
 * providers. get resolves all three and hands the results to newInstance, which calls the
 * AddOrderViewModel constructor in that order, so no dependency is built until a view model is
 * requested.
 */
package com.torritia.mbi.ui.visit.addOrder;

import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase;
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOrderViewModel_Factory implements Factory<AddOrderViewModel> {
  private final Provider<SalesOrderUseCase> salesOrderUseCaseProvider;

  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  private final Provider<ApplicationSetingsUseCase> applicationSettingUseCaseProvider;

  public AddOrderViewModel_Factory(Provider<SalesOrderUseCase> salesOrderUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingUseCaseProvider) {
    this.salesOrderUseCaseProvider = salesOrderUseCaseProvider;
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public AddOrderViewModel get() {
    // All three providers are resolved before construction on every call, so a failure in any one
    // of them aborts creating the view model.
    return newInstance(salesOrderUseCaseProvider.get(), productPromotionUseCaseProvider.get(), applicationSettingUseCaseProvider.get());
  }

  public static AddOrderViewModel_Factory create(
      Provider<SalesOrderUseCase> salesOrderUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingUseCaseProvider) {
    return new AddOrderViewModel_Factory(salesOrderUseCaseProvider, productPromotionUseCaseProvider, applicationSettingUseCaseProvider);
  }

  /**
   * The three parameters have distinct types, so passing them in the wrong order would not
   * compile.
   */
  public static AddOrderViewModel newInstance(SalesOrderUseCase salesOrderUseCase,
      ProductPromotionUseCase productPromotionUseCase,
      ApplicationSetingsUseCase applicationSettingUseCase) {
    return new AddOrderViewModel(salesOrderUseCase, productPromotionUseCase, applicationSettingUseCase);
  }
}
