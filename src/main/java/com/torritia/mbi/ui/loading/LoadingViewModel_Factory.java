/*
 * Builds a LoadingViewModel from eighteen use cases. The factory keeps one provider per use case;
 * get() asks every provider for an instance and hands all eighteen to newInstance, which passes
 * them to the LoadingViewModel constructor in the same fixed order. create is a static way to
 * build the factory from the same providers, and newInstance also lets a caller that already holds
 * the use cases skip the providers entirely.
 */
package com.torritia.mbi.ui.loading;

import com.torritia.mbi.domain.usecase.absent.AbsentUseCase;
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase;
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase;
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase;
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase;
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase;
import com.torritia.mbi.domain.usecase.login.LoginUseCase;
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase;
import com.torritia.mbi.domain.usecase.mustStock.MustStockUseCase;
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase;
import com.torritia.mbi.domain.usecase.product.ProductUseCase;
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase;
import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesUseCase;
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase;
import com.torritia.mbi.domain.usecase.user.UserUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;
import com.torritia.mbi.domain.usecase.warehouse.WarehouseUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose get() is the method a Dagger graph calls to obtain a
 * LoadingViewModel.
 */
public final class LoadingViewModel_Factory implements Factory<LoadingViewModel> {
  /**
   * Every provider field is final and assigned only in the constructor. Building the factory asks
   * none of them for a value, so no use case is resolved until get() runs.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<PaymentTermUseCase> paymentTermUseCaseProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<WarehouseUseCase> warehouseUseCaseProvider;

  private final Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider;

  private final Provider<CustomerUseCase> customerUseCaseProvider;

  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  private final Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  private final Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider;

  private final Provider<AbsentUseCase> absentUseCaseProvider;

  private final Provider<BroadcastUseCase> broadcastUseCaseProvider;

  private final Provider<SurveyUseCase> surveyUseCaseProvider;

  private final Provider<MerchandisingUseCase> merchandisingUseCaseProvider;

  private final Provider<SalesmanSupportingFilesUseCase> salesmanSupportingFilesUseCaseProvider;

  /**
   * Last of the eighteen providers. A use case added to the view model needs a matching field,
   * constructor parameter, create parameter, entry in the get() call and newInstance parameter,
   * all at the same position in each list.
   */
  private final Provider<MustStockUseCase> mustStockUseCaseProvider;

  /**
   * All eighteen parameter types differ, so passing two providers in swapped positions fails to
   * compile instead of wiring the wrong use case. The order still mirrors create and newInstance
   * so the lists can be compared line by line.
   */
  public LoadingViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<VisitUseCase> visitUseCaseProvider,
      Provider<PaymentTermUseCase> paymentTermUseCaseProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<WarehouseUseCase> warehouseUseCaseProvider,
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider,
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider,
      Provider<AbsentUseCase> absentUseCaseProvider,
      Provider<BroadcastUseCase> broadcastUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider,
      Provider<SalesmanSupportingFilesUseCase> salesmanSupportingFilesUseCaseProvider,
      Provider<MustStockUseCase> mustStockUseCaseProvider) {
    // Only stores the references. A provider that is null or would fail is not noticed here, only
    // later when get() calls it.
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.paymentTermUseCaseProvider = paymentTermUseCaseProvider;
    this.productUseCaseProvider = productUseCaseProvider;
    this.warehouseUseCaseProvider = warehouseUseCaseProvider;
    this.salesFailedReasonUseCaseProvider = salesFailedReasonUseCaseProvider;
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
    this.applicationSettingsUseCaseProvider = applicationSettingsUseCaseProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.customerCategoryUseCaseProvider = customerCategoryUseCaseProvider;
    this.absentUseCaseProvider = absentUseCaseProvider;
    this.broadcastUseCaseProvider = broadcastUseCaseProvider;
    this.surveyUseCaseProvider = surveyUseCaseProvider;
    this.merchandisingUseCaseProvider = merchandisingUseCaseProvider;
    this.salesmanSupportingFilesUseCaseProvider = salesmanSupportingFilesUseCaseProvider;
    this.mustStockUseCaseProvider = mustStockUseCaseProvider;
  }

  @Override
  public LoadingViewModel get() {
    // Java evaluates these arguments left to right, so the login provider is asked first and the
    // mustStock provider last. If one throws, the providers after it are never asked and no view
    // model is built. Each get() asks all eighteen providers again, so whether two
    // LoadingViewModel instances share a use case depends only on how each provider is scoped; for
    // example, a provider that always returns one held object gives both the same instance.
    return newInstance(loginUseCaseProvider.get(), userUseCaseProvider.get(), visitUseCaseProvider.get(), paymentTermUseCaseProvider.get(), productUseCaseProvider.get(), warehouseUseCaseProvider.get(), salesFailedReasonUseCaseProvider.get(), customerUseCaseProvider.get(), productPromotionUseCaseProvider.get(), applicationSettingsUseCaseProvider.get(), channelUseCaseProvider.get(), customerCategoryUseCaseProvider.get(), absentUseCaseProvider.get(), broadcastUseCaseProvider.get(), surveyUseCaseProvider.get(), merchandisingUseCaseProvider.get(), salesmanSupportingFilesUseCaseProvider.get(), mustStockUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, taking the same eighteen providers in the constructor's
   * order; nothing is cached between calls.
   */
  public static LoadingViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<VisitUseCase> visitUseCaseProvider,
      Provider<PaymentTermUseCase> paymentTermUseCaseProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<WarehouseUseCase> warehouseUseCaseProvider,
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider,
      Provider<CustomerUseCase> customerUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<CustomerCategoryUseCase> customerCategoryUseCaseProvider,
      Provider<AbsentUseCase> absentUseCaseProvider,
      Provider<BroadcastUseCase> broadcastUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider,
      Provider<SalesmanSupportingFilesUseCase> salesmanSupportingFilesUseCaseProvider,
      Provider<MustStockUseCase> mustStockUseCaseProvider) {
    return new LoadingViewModel_Factory(loginUseCaseProvider, userUseCaseProvider, visitUseCaseProvider, paymentTermUseCaseProvider, productUseCaseProvider, warehouseUseCaseProvider, salesFailedReasonUseCaseProvider, customerUseCaseProvider, productPromotionUseCaseProvider, applicationSettingsUseCaseProvider, channelUseCaseProvider, customerCategoryUseCaseProvider, absentUseCaseProvider, broadcastUseCaseProvider, surveyUseCaseProvider, merchandisingUseCaseProvider, salesmanSupportingFilesUseCaseProvider, mustStockUseCaseProvider);
  }

  /**
   * Usable without any provider, for example by a caller holding ready use case instances. get()
   * relies on this parameter order matching the order of its own argument list.
   */
  public static LoadingViewModel newInstance(LoginUseCase loginUseCase, UserUseCase userUseCase,
      VisitUseCase visitUseCase, PaymentTermUseCase paymentTermUseCase,
      ProductUseCase productUseCase, WarehouseUseCase warehouseUseCase,
      SalesFailedReasonUseCase salesFailedReasonUseCase, CustomerUseCase customerUseCase,
      ProductPromotionUseCase productPromotionUseCase,
      ApplicationSetingsUseCase applicationSettingsUseCase, ChannelUseCase channelUseCase,
      CustomerCategoryUseCase customerCategoryUseCase, AbsentUseCase absentUseCase,
      BroadcastUseCase broadcastUseCase, SurveyUseCase surveyUseCase,
      MerchandisingUseCase merchandisingUseCase,
      SalesmanSupportingFilesUseCase salesmanSupportingFilesUseCase,
      MustStockUseCase mustStockUseCase) {
    // Forwards each argument unchanged and in the order received, so the LoadingViewModel
    // constructor must take these eighteen types in exactly this sequence.
    return new LoadingViewModel(loginUseCase, userUseCase, visitUseCase, paymentTermUseCase, productUseCase, warehouseUseCase, salesFailedReasonUseCase, customerUseCase, productPromotionUseCase, applicationSettingsUseCase, channelUseCase, customerCategoryUseCase, absentUseCase, broadcastUseCase, surveyUseCase, merchandisingUseCase, salesmanSupportingFilesUseCase, mustStockUseCase);
  }
}
