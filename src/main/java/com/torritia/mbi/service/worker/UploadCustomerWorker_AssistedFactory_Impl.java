/*
 * Implements the UploadCustomerWorker assisted factory by passing each create(context, params)
 * call to UploadCustomerWorker_Factory, which supplies the UploadUseCase. Both static methods wrap
 * one new implementation in an InstanceFactory, so every get() on the returned provider gives back
 * that same object.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadCustomerWorker_AssistedFactory_Impl implements UploadCustomerWorker_AssistedFactory {
  private final UploadCustomerWorker_Factory delegateFactory;

  UploadCustomerWorker_AssistedFactory_Impl(UploadCustomerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadCustomerWorker create(Context context, WorkerParameters workerParams) {
    // Only the use case is resolved from the graph; the context and parameters pass straight
    // through unchanged.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Overloads the instance create by parameter list and yields a provider of the factory itself,
   * not a worker.
   */
  public static Provider<UploadCustomerWorker_AssistedFactory> create(
      UploadCustomerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadCustomerWorker_AssistedFactory_Impl(delegateFactory));
  }

  /** Dagger 2.50's component asks for the factory as a dagger.internal.Provider. */
  public static dagger.internal.Provider<UploadCustomerWorker_AssistedFactory> createFactoryProvider(
      UploadCustomerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadCustomerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
