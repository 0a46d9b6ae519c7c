/*
 * Builds VisitHistoryViewModel objects for Dagger. Each get() asks the stored provider for a
 * HistoryUseCase and passes it to newInstance(), which calls the constructor. create() only wraps
 * a provider, and newInstance() lets a caller that already holds a use case skip the provider.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory;

import com.torritia.mbi.domain.usecase.history.HistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitHistoryViewModel_Factory implements Factory<VisitHistoryViewModel> {
  private final Provider<HistoryUseCase> historyUseCaseProvider;

  public VisitHistoryViewModel_Factory(Provider<HistoryUseCase> historyUseCaseProvider) {
    this.historyUseCaseProvider = historyUseCaseProvider;
  }

  @Override
  public VisitHistoryViewModel get() {
    return newInstance(historyUseCaseProvider.get());
  }

  public static VisitHistoryViewModel_Factory create(
      Provider<HistoryUseCase> historyUseCaseProvider) {
    return new VisitHistoryViewModel_Factory(historyUseCaseProvider);
  }

  public static VisitHistoryViewModel newInstance(HistoryUseCase historyUseCase) {
    return new VisitHistoryViewModel(historyUseCase);
  }
}
