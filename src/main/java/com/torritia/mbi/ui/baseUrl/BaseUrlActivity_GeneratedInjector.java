/*
 * Entry point a Dagger component implements to inject dependencies into a BaseUrlActivity.
 */
package com.torritia.mbi.ui.baseUrl;

public interface BaseUrlActivity_GeneratedInjector {
  void injectBaseUrlActivity(BaseUrlActivity baseUrlActivity);
}
