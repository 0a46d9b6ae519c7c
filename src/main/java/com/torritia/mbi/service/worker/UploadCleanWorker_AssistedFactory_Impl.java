/*
 * Implements the UploadCleanWorker assisted factory by passing each create(context, params) call
 * to UploadCleanWorker_Factory, which adds the UploadUseCase. Both static methods wrap one new
 * implementation in an InstanceFactory, so every get() on the result returns that same object.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadCleanWorker_AssistedFactory_Impl implements UploadCleanWorker_AssistedFactory {
  private final UploadCleanWorker_Factory delegateFactory;

  UploadCleanWorker_AssistedFactory_Impl(UploadCleanWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadCleanWorker create(Context context, WorkerParameters workerParams) {
    // Context and parameters come from the caller at run time; only the use case comes from the
    // dependency graph.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * This static create overloads the instance create by parameter list and returns a provider of
   * the factory, not a worker.
   */
  public static Provider<UploadCleanWorker_AssistedFactory> create(
      UploadCleanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadCleanWorker_AssistedFactory_Impl(delegateFactory));
  }

  /** Dagger 2.50's component asks for the factory as a dagger.internal.Provider. */
  public static dagger.internal.Provider<UploadCleanWorker_AssistedFactory> createFactoryProvider(
      UploadCleanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadCleanWorker_AssistedFactory_Impl(delegateFactory));
  }
}
