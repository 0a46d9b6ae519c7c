/*
 * Implements the UploadVisitCustomerWorker assisted factory by passing each create(context,
 * params) call to UploadVisitCustomerWorker_Factory, which supplies the UploadUseCase. Both static
 * methods wrap one new implementation in an InstanceFactory, so every get() on the returned
 * provider yields that same object.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadVisitCustomerWorker_AssistedFactory_Impl implements UploadVisitCustomerWorker_AssistedFactory {
  private final UploadVisitCustomerWorker_Factory delegateFactory;

  UploadVisitCustomerWorker_AssistedFactory_Impl(UploadVisitCustomerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadVisitCustomerWorker create(Context context, WorkerParameters workerParams) {
    // Only the use case is resolved from the graph; the context and parameters pass straight
    // through unchanged.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Overloads the instance create by parameter list and returns a provider of the factory itself,
   * not a worker.
   */
  public static Provider<UploadVisitCustomerWorker_AssistedFactory> create(
      UploadVisitCustomerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadVisitCustomerWorker_AssistedFactory_Impl(delegateFactory));
  }

  /** Dagger 2.50's component asks for the factory as a dagger.internal.Provider. */
  public static dagger.internal.Provider<UploadVisitCustomerWorker_AssistedFactory> createFactoryProvider(
      UploadVisitCustomerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadVisitCustomerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
