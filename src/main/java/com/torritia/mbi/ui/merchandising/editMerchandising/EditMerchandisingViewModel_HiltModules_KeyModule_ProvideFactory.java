/*
 * Supplies the EditMerchandisingViewModel key string as a Dagger Factory. create returns a single
 * shared instance, and get delegates to the static provide, which passes KeyModule's string
 * through a not-null check before returning it.
 */
package com.torritia.mbi.ui.merchandising.editMerchandising;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditMerchandisingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create first accesses it.
   */
  private static final class InstanceHolder {
    private static final EditMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditMerchandisingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
