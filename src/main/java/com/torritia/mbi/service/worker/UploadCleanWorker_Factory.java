/*
 * Builds UploadCleanWorker objects whose Context and WorkerParameters come from the caller and
 * whose UploadUseCase comes from a stored provider.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torritia.mbi.domain.usecase.upload.UploadUseCase;

import javax.inject.Provider;

/**
 * Does not implement Dagger's Factory, because get needs two call-time arguments; the
 * assisted-factory implementation wraps it instead.
 */
public final class UploadCleanWorker_Factory {
  private final Provider<UploadUseCase> uploadUseCaseProvider;

  public UploadCleanWorker_Factory(Provider<UploadUseCase> uploadUseCaseProvider) {
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public UploadCleanWorker get(Context appContext, WorkerParameters params) {
    // The use case is fetched on every call, so the provider's scoping decides whether workers
    // share one.
    return newInstance(appContext, params, uploadUseCaseProvider.get());
  }

  public static UploadCleanWorker_Factory create(Provider<UploadUseCase> uploadUseCaseProvider) {
    return new UploadCleanWorker_Factory(uploadUseCaseProvider);
  }

  public static UploadCleanWorker newInstance(Context appContext, WorkerParameters params,
      UploadUseCase uploadUseCase) {
    return new UploadCleanWorker(appContext, params, uploadUseCase);
  }
}
