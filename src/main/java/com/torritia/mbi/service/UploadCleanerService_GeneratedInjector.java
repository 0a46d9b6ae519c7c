/*
 * Declares one method that takes an UploadCleanerService instance and injects its dependencies
 * into it.
 */
package com.torritia.mbi.service;

public interface UploadCleanerService_GeneratedInjector {
  void injectUploadCleanerService(UploadCleanerService uploadCleanerService);
}
