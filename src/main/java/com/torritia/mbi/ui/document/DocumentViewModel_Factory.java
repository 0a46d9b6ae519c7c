/*
 * Builds a DocumentViewModel from a SalesmanSupportingFilesUseCase that is obtained from its
 * provider at the time get() is called.
 */
package com.torritia.mbi.ui.document;

import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentViewModel_Factory implements Factory<DocumentViewModel> {
  private final Provider<SalesmanSupportingFilesUseCase> salesmanSupportingFilesUseCaseProvider;

  public DocumentViewModel_Factory(
      Provider<SalesmanSupportingFilesUseCase> salesmanSupportingFilesUseCaseProvider) {
    this.salesmanSupportingFilesUseCaseProvider = salesmanSupportingFilesUseCaseProvider;
  }

  @Override
  public DocumentViewModel get() {
    // The provider is read on every call and a new view model is constructed each time, so this
    // factory never reuses an instance.
    return newInstance(salesmanSupportingFilesUseCaseProvider.get());
  }

  public static DocumentViewModel_Factory create(
      Provider<SalesmanSupportingFilesUseCase> salesmanSupportingFilesUseCaseProvider) {
    return new DocumentViewModel_Factory(salesmanSupportingFilesUseCaseProvider);
  }

  /**
   * Lets callers that already hold the use case build the view model without going through a
   * provider.
   */
  public static DocumentViewModel newInstance(
      SalesmanSupportingFilesUseCase salesmanSupportingFilesUseCase) {
    return new DocumentViewModel(salesmanSupportingFilesUseCase);
  }
}
