/*
 * Builds UploadCustomerWorker objects, combining the caller's Context and WorkerParameters with an
 * UploadUseCase drawn from a stored provider.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torritia.mbi.domain.usecase.upload.UploadUseCase;

import javax.inject.Provider;

/**
 * Not a Dagger Factory, since its get needs two arguments known only at call time; the
 * assisted-factory implementation delegates to it.
 */
public final class UploadCustomerWorker_Factory {
  private final Provider<UploadUseCase> uploadUseCaseProvider;

  public UploadCustomerWorker_Factory(Provider<UploadUseCase> uploadUseCaseProvider) {
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public UploadCustomerWorker get(Context appContext, WorkerParameters params) {
    // The use case is taken from the provider on each call, so that provider's scoping decides
    // whether workers share an instance.
    return newInstance(appContext, params, uploadUseCaseProvider.get());
  }

  public static UploadCustomerWorker_Factory create(
      Provider<UploadUseCase> uploadUseCaseProvider) {
    return new UploadCustomerWorker_Factory(uploadUseCaseProvider);
  }

  public static UploadCustomerWorker newInstance(Context appContext, WorkerParameters params,
      UploadUseCase uploadUseCase) {
    return new UploadCustomerWorker(appContext, params, uploadUseCase);
  }
}
