/*
 * Wraps KeyModule.provide as a Factory of the OrderListViewModel key string. create always hands
 * back the one instance stored in the holder class. get and the static provide call
 * KeyModule.provide, and checkNotNullFromProvides throws if that call returns null.
 */
package com.torritia.mbi.ui.visit.checkin.order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrderListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
