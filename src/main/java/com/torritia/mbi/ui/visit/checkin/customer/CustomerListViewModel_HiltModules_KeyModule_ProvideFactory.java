/*
 * Wraps KeyModule.provide as a Factory of the CustomerListViewModel key string. create returns one
 * shared instance held in a nested holder class. get and the static provide both delegate to
 * KeyModule.provide, and checkNotNullFromProvides throws if that call returns null.
 */
package com.torritia.mbi.ui.visit.checkin.customer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomerListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CustomerListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CustomerListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
