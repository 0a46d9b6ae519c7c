/*
 * Builds ResultViewModel instances from visit, history, upload and application-settings use-case
 * providers plus an Android Context provider. The constructor and create() only store the five
 * providers. get() fetches one value from each, in that order, and passes them to newInstance(),
 * which calls the view model constructor. Keep the parameter order identical across the
 * constructor, create(), get() and newInstance().
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.result;

import android.content.Context;

import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase;
import com.torritia.mbi.domain.usecase.history.HistoryUseCase;
import com.torritia.mbi.domain.usecase.upload.UploadUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultViewModel_Factory implements Factory<ResultViewModel> {
  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  private final Provider<UploadUseCase> uploadUseCaseProvider;

  private final Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider;

  /**
   * Unlike the other fields, this supplies an Android Context rather than a use case, but it is
   * read the same way, once per get() call.
   */
  private final Provider<Context> contextProvider;

  public ResultViewModel_Factory(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider,
      Provider<Context> contextProvider) {
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.historyUseCaseProvider = historyUseCaseProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
    this.applicationSettingsUseCaseProvider = applicationSettingsUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call creates a separate view model and queries all five providers again.
   */
  @Override
  public ResultViewModel get() {
    return newInstance(visitUseCaseProvider.get(), historyUseCaseProvider.get(), uploadUseCaseProvider.get(), applicationSettingsUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Performs no checks. A null provider is kept and fails only when get() dereferences it.
   */
  public static ResultViewModel_Factory create(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingsUseCaseProvider,
      Provider<Context> contextProvider) {
    return new ResultViewModel_Factory(visitUseCaseProvider, historyUseCaseProvider, uploadUseCaseProvider, applicationSettingsUseCaseProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds the four use cases and a Context build the view model without
   * going through providers.
   */
  public static ResultViewModel newInstance(VisitUseCase visitUseCase,
      HistoryUseCase historyUseCase, UploadUseCase uploadUseCase,
      ApplicationSetingsUseCase applicationSettingsUseCase, Context context) {
    return new ResultViewModel(visitUseCase, historyUseCase, uploadUseCase, applicationSettingsUseCase, context);
  }
}
