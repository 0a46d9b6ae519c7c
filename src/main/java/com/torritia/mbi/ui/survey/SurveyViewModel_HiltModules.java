/*
 * Registers SurveyViewModel with Hilt's view model lookup. BindsModule puts the instance into a
 * map under its class name, and KeyModule adds the same name to a string set.
 */
package com.torritia.mbi.ui.survey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SurveyViewModel_HiltModules {
  private SurveyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string that KeyModule.provide returns, so the map entry and the set
     * entry refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.survey.SurveyViewModel")
    public abstract ViewModel binds(SurveyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.survey.SurveyViewModel";
    }
  }
}
