/*
 * Supplies the VisitLocationDetailViewModel key string to Dagger. It calls KeyModule.provide() and
 * passes the result through checkNotNullFromProvides, which rejects null.
 */
package com.torritia.mbi.ui.visit.checkin.visitLocationDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VisitLocationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VisitLocationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VisitLocationDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one stateless factory, created on first use of create() by the holder-class idiom.
   */
  private static final class InstanceHolder {
    private static final VisitLocationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisitLocationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
