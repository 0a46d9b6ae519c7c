/*
 * Declares the one method an injector calls to fill a LoadingActivity's dependencies.
 */
package com.torritia.mbi.ui.loading;

public interface LoadingActivity_GeneratedInjector {
  void injectLoadingActivity(LoadingActivity loadingActivity);
}
