/*
 * Declares the one method an injector calls to fill a NoInternetActivity's dependencies.
 */
package com.torritia.mbi.ui.loading;

public interface NoInternetActivity_GeneratedInjector {
  void injectNoInternetActivity(NoInternetActivity noInternetActivity);
}
