/*
 * Typed assisted-factory interface through which UploadCleanWorker instances are built from a
 * Context and WorkerParameters.
 */
package com.torritia.mbi.service.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadCleanWorker_AssistedFactory extends WorkerAssistedFactory<UploadCleanWorker> {
}
