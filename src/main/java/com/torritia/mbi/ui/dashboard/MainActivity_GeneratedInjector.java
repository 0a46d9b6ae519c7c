/*
 * Entry point a Dagger component implements to inject dependencies into a MainActivity.
 */
package com.torritia.mbi.ui.dashboard;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
