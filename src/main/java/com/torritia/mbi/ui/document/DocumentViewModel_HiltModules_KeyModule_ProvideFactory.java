/*
 * Supplies the DocumentViewModel key string as a Factory by delegating to KeyModule.provide, and
 * shares one stateless instance.
 */
package com.torritia.mbi.ui.document;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(DocumentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily holds the shared instance that create() returns.
   */
  private static final class InstanceHolder {
    private static final DocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
