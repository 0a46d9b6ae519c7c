/*
 * Declares the entry point a Dagger component implements to inject an UploadFragment.
 */
package com.torritia.mbi.ui.dashboard.upload;

public interface UploadFragment_GeneratedInjector {
  void injectUploadFragment(UploadFragment uploadFragment);
}
