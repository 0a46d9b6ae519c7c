/*
 * Supplies the VisitHistoryViewModel key string to Dagger by delegating to KeyModule.provide().
 * checkNotNullFromProvides rejects a null result.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VisitHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VisitHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VisitHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one stateless factory, built on first use of create() through the holder-class
   * idiom.
   */
  private static final class InstanceHolder {
    private static final VisitHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisitHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
