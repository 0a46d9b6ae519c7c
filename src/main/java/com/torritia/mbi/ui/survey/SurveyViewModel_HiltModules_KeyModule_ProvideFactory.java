/*
 * Supplies the SurveyViewModel key string to Dagger through one shared factory, delegating to
 * KeyModule.provide and rejecting a null result.
 */
package com.torritia.mbi.ui.survey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first use, so the singleton is created lazily without explicit
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SurveyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurveyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
