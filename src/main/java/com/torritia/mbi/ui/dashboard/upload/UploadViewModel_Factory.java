/*
 * Builds an UploadViewModel from an UploadUseCase and a Context, taking each from its provider at
 * the moment get() is called.
 */
package com.torritia.mbi.ui.dashboard.upload;

import android.content.Context;

import com.torritia.mbi.domain.usecase.upload.UploadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadViewModel_Factory implements Factory<UploadViewModel> {
  private final Provider<UploadUseCase> uploadUseCaseProvider;

  private final Provider<Context> contextProvider;

  public UploadViewModel_Factory(Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<Context> contextProvider) {
    this.uploadUseCaseProvider = uploadUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UploadViewModel get() {
    // Both providers are read on every call, so each get() returns a new view model.
    return newInstance(uploadUseCaseProvider.get(), contextProvider.get());
  }

  public static UploadViewModel_Factory create(Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<Context> contextProvider) {
    return new UploadViewModel_Factory(uploadUseCaseProvider, contextProvider);
  }

  /**
   * Constructs the view model from values passed in, so callers that already hold both
   * dependencies can skip the providers.
   */
  public static UploadViewModel newInstance(UploadUseCase uploadUseCase, Context context) {
    return new UploadViewModel(uploadUseCase, context);
  }
}
