/*
 * Contributes the UploadVisitCustomerWorker assisted factory to a string-keyed multibound map of
 * worker factories.
 */
package com.torritia.mbi.service.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UploadVisitCustomerWorker_HiltModule {
  /**
   * The map key is the worker's fully qualified class name, which lookups by class name must match
   * exactly.
   */
  @Binds
  @IntoMap
  @StringKey("com.torritia.mbi.service.worker.UploadVisitCustomerWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UploadVisitCustomerWorker_AssistedFactory factory);
}
