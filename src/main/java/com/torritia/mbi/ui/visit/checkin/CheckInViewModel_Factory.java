/*
 * Builds CheckInViewModel from seven dependencies. The constructor stores one provider per
 * dependency, get() resolves all seven when it is called, and newInstance passes them to the view
 * model constructor. The order is upload, history, visit, sales failed reason, survey, application
 * settings, context. It is the same in the constructor, create, get and newInstance, and it must
 * stay aligned in all four, because arguments are matched by position.
 */
package com.torritia.mbi.ui.visit.checkin;

import android.content.Context;

import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase;
import com.torritia.mbi.domain.usecase.history.HistoryUseCase;
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase;
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase;
import com.torritia.mbi.domain.usecase.upload.UploadUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckInViewModel_Factory implements Factory<CheckInViewModel> {
  // Each field holds a provider, not a value, so every get() asks again, and whether instances are
  // shared depends on the provider's scoping.
  private final Provider<UploadUseCase> uploadUseCaseProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider;

  private final Provider<SurveyUseCase> surveyUseCaseProvider;

  // Sixth in every argument list; its position, not its name, ties it to the matching view model
  // parameter.
  private final Provider<ApplicationSetingsUseCase> applicationSettingUseCaseProvider;

  // Which Context arrives here is decided by the binding behind this provider, not by this class.
  private final Provider<Context> contextProvider;

  public CheckInViewModel_Factory(Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider,
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingUseCaseProvider,
      Provider<Context> contextProvider) {
    this.uploadUseCaseProvider = uploadUseCaseProvider;
    this.historyUseCaseProvider = historyUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.salesFailedReasonUseCaseProvider = salesFailedReasonUseCaseProvider;
    this.surveyUseCaseProvider = surveyUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckInViewModel get() {
    // Providers are queried left to right, so if an earlier one throws, the later ones are never
    // asked and no view model is built.
    return newInstance(uploadUseCaseProvider.get(), historyUseCaseProvider.get(), visitUseCaseProvider.get(), salesFailedReasonUseCaseProvider.get(), surveyUseCaseProvider.get(), applicationSettingUseCaseProvider.get(), contextProvider.get());
  }

  // Only wraps the seven providers; nothing is resolved until get().
  public static CheckInViewModel_Factory create(Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider,
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<ApplicationSetingsUseCase> applicationSettingUseCaseProvider,
      Provider<Context> contextProvider) {
    return new CheckInViewModel_Factory(uploadUseCaseProvider, historyUseCaseProvider, visitUseCaseProvider, salesFailedReasonUseCaseProvider, surveyUseCaseProvider, applicationSettingUseCaseProvider, contextProvider);
  }

  // Lets a caller with ready instances build the view model without providers; the arguments reach
  // the constructor unchanged and in the same order.
  public static CheckInViewModel newInstance(UploadUseCase uploadUseCase,
      HistoryUseCase historyUseCase, VisitUseCase visitUseCase,
      SalesFailedReasonUseCase salesFailedReasonUseCase, SurveyUseCase surveyUseCase,
      ApplicationSetingsUseCase applicationSettingUseCase, Context context) {
    return new CheckInViewModel(uploadUseCase, historyUseCase, visitUseCase, salesFailedReasonUseCase, surveyUseCase, applicationSettingUseCase, context);
  }
}
