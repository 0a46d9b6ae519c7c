/*
 * Implements the UploadPeriodicVisitCustomerWorker assisted factory by forwarding each
 * create(context, params) call to UploadPeriodicVisitCustomerWorker_Factory, which adds the
 * UploadUseCase from its provider. Both static methods wrap one new implementation in an
 * InstanceFactory, so every get() on the returned provider returns that same object; they differ
 * only in the declared provider type.
 */
package com.torritia.mbi.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadPeriodicVisitCustomerWorker_AssistedFactory_Impl implements UploadPeriodicVisitCustomerWorker_AssistedFactory {
  private final UploadPeriodicVisitCustomerWorker_Factory delegateFactory;

  UploadPeriodicVisitCustomerWorker_AssistedFactory_Impl(
      UploadPeriodicVisitCustomerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadPeriodicVisitCustomerWorker create(Context context, WorkerParameters workerParams) {
    // Context and parameters come from the caller at run time; the delegate resolves the use case
    // from the graph.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Overloads the instance create by parameter list and returns a provider of this factory, not a
   * worker.
   */
  public static Provider<UploadPeriodicVisitCustomerWorker_AssistedFactory> create(
      UploadPeriodicVisitCustomerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadPeriodicVisitCustomerWorker_AssistedFactory_Impl(delegateFactory));
  }

  /** Dagger 2.50's component asks for the factory as a dagger.internal.Provider. */
  public static dagger.internal.Provider<UploadPeriodicVisitCustomerWorker_AssistedFactory> createFactoryProvider(
      UploadPeriodicVisitCustomerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadPeriodicVisitCustomerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
