/*
 * Builds SurveyViewModel instances for Dagger. create and the constructor only store the
 * SurveyUseCase provider, and get resolves it and passes it to newInstance.
 */
package com.torritia.mbi.ui.survey;

import com.torritia.mbi.domain.usecase.survey.SurveyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyViewModel_Factory implements Factory<SurveyViewModel> {
  private final Provider<SurveyUseCase> surveyUseCaseProvider;

  public SurveyViewModel_Factory(Provider<SurveyUseCase> surveyUseCaseProvider) {
    this.surveyUseCaseProvider = surveyUseCaseProvider;
  }

  @Override
  public SurveyViewModel get() {
    // The use case is fetched anew on each call, so every view model gets whatever instance the
    // provider's scope supplies.
    return newInstance(surveyUseCaseProvider.get());
  }

  public static SurveyViewModel_Factory create(Provider<SurveyUseCase> surveyUseCaseProvider) {
    return new SurveyViewModel_Factory(surveyUseCaseProvider);
  }

  /**
   * Builds the view model from an already resolved use case, without any provider.
   */
  public static SurveyViewModel newInstance(SurveyUseCase surveyUseCase) {
    return new SurveyViewModel(surveyUseCase);
  }
}
