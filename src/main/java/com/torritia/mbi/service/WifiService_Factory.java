/*
 * Creates WifiService objects for Dagger from a ConnectivityManager provider. get() fetches the
 * manager on each call and hands it to newInstance, which runs the constructor.
 */
package com.torritia.mbi.service;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiService_Factory implements Factory<WifiService> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public WifiService_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public WifiService get() {
    return newInstance(connectivityManagerProvider.get());
  }

  public static WifiService_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new WifiService_Factory(connectivityManagerProvider);
  }

  /**
   * Static entry point that bypasses the provider, for callers that already hold a
   * ConnectivityManager.
   */
  public static WifiService newInstance(ConnectivityManager connectivityManager) {
    return new WifiService(connectivityManager);
  }
}
