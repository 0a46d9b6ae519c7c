/*
 * Builds UploadPeriodicVisitCustomerWorker objects from a caller-supplied Context and
 * WorkerParameters plus an UploadUseCase taken from a stored provider.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torritia.mbi.domain.usecase.upload.UploadUseCase;

import javax.inject.Provider;

/**
 * Does not implement Dagger's Factory, because get needs two arguments known only at call time;
 * the assisted-factory implementation wraps it.
 */
public final class UploadPeriodicVisitCustomerWorker_Factory {
  private final Provider<UploadUseCase> uploadUseCaseProvider;

  public UploadPeriodicVisitCustomerWorker_Factory(Provider<UploadUseCase> uploadUseCaseProvider) {
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public UploadPeriodicVisitCustomerWorker get(Context appContext, WorkerParameters params) {
    // The use case is fetched on every call, so the provider's scoping decides whether separate
    // workers share one use case.
    return newInstance(appContext, params, uploadUseCaseProvider.get());
  }

  public static UploadPeriodicVisitCustomerWorker_Factory create(
      Provider<UploadUseCase> uploadUseCaseProvider) {
    return new UploadPeriodicVisitCustomerWorker_Factory(uploadUseCaseProvider);
  }

  public static UploadPeriodicVisitCustomerWorker newInstance(Context appContext,
      WorkerParameters params, UploadUseCase uploadUseCase) {
    return new UploadPeriodicVisitCustomerWorker(appContext, params, uploadUseCase);
  }
}
