/*
 * Builds SalesFailedReasonViewModel for Dagger. Two providers are stored at construction, get()
 * resolves both, and newInstance calls the constructor with the sales failed reason use case first
 * and the visit use case second. That order must stay the same in every method.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet;

import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SalesFailedReasonViewModel_Factory implements Factory<SalesFailedReasonViewModel> {
  // Providers are kept rather than values, so each get() resolves them again according to their
  // own scoping.
  private final Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider;

  private final Provider<VisitUseCase> visitUseCaseProvider;

  public SalesFailedReasonViewModel_Factory(
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    this.salesFailedReasonUseCaseProvider = salesFailedReasonUseCaseProvider;
    this.visitUseCaseProvider = visitUseCaseProvider;
  }

  @Override
  public SalesFailedReasonViewModel get() {
    // If the first provider throws, the visit use case provider is never asked.
    return newInstance(salesFailedReasonUseCaseProvider.get(), visitUseCaseProvider.get());
  }

  public static SalesFailedReasonViewModel_Factory create(
      Provider<SalesFailedReasonUseCase> salesFailedReasonUseCaseProvider,
      Provider<VisitUseCase> visitUseCaseProvider) {
    return new SalesFailedReasonViewModel_Factory(salesFailedReasonUseCaseProvider, visitUseCaseProvider);
  }

  // Builds the view model directly from ready instances, without going through providers.
  public static SalesFailedReasonViewModel newInstance(
      SalesFailedReasonUseCase salesFailedReasonUseCase, VisitUseCase visitUseCase) {
    return new SalesFailedReasonViewModel(salesFailedReasonUseCase, visitUseCase);
  }
}
