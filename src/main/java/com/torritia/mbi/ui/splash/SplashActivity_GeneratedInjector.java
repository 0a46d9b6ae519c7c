package com.torritia.mbi.ui.splash;

/**
 * Entry point through which the DI component fills SplashActivity's injected members.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
