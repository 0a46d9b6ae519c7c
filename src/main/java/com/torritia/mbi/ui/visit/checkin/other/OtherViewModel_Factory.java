/*
 * Builds OtherViewModel objects for Dagger from the stock outlet, survey and merchandising
 * use-case providers. The constructor or create stores the providers. Each get reads each provider
 * once and passes the results to newInstance, so every call yields a fresh view model. The use
 * cases are shared only if their providers are scoped.
 */
package com.torritia.mbi.ui.visit.checkin.other;

import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase;
import com.torritia.mbi.domain.usecase.stockOutlet.StockOutletUseCase;
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherViewModel_Factory implements Factory<OtherViewModel> {
  private final Provider<StockOutletUseCase> stockOutletUseCaseProvider;

  private final Provider<SurveyUseCase> surveyUseCaseProvider;

  private final Provider<MerchandisingUseCase> merchandisingUseCaseProvider;

  public OtherViewModel_Factory(Provider<StockOutletUseCase> stockOutletUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    this.stockOutletUseCaseProvider = stockOutletUseCaseProvider;
    this.surveyUseCaseProvider = surveyUseCaseProvider;
    this.merchandisingUseCaseProvider = merchandisingUseCaseProvider;
  }

  @Override
  public OtherViewModel get() {
    // Order must track the OtherViewModel constructor: stock outlet, then survey, then
    // merchandising.
    return newInstance(stockOutletUseCaseProvider.get(), surveyUseCaseProvider.get(), merchandisingUseCaseProvider.get());
  }

  public static OtherViewModel_Factory create(
      Provider<StockOutletUseCase> stockOutletUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<MerchandisingUseCase> merchandisingUseCaseProvider) {
    return new OtherViewModel_Factory(stockOutletUseCaseProvider, surveyUseCaseProvider, merchandisingUseCaseProvider);
  }

  public static OtherViewModel newInstance(StockOutletUseCase stockOutletUseCase,
      SurveyUseCase surveyUseCase, MerchandisingUseCase merchandisingUseCase) {
    return new OtherViewModel(stockOutletUseCase, surveyUseCase, merchandisingUseCase);
  }
}
