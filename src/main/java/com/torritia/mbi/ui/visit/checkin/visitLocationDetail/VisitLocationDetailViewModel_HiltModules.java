/*
 * Registers VisitLocationDetailViewModel with Dagger multibindings under its fully qualified class
 * name. BindsModule adds it to a String-keyed ViewModel map, and KeyModule adds that same name to
 * a String set.
 */
package com.torritia.mbi.ui.visit.checkin.visitLocationDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VisitLocationDetailViewModel_HiltModules {
  private VisitLocationDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key repeats the string in KeyModule.provide() exactly, so change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.visit.checkin.visitLocationDetail.VisitLocationDetailViewModel")
    public abstract ViewModel binds(VisitLocationDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.visit.checkin.visitLocationDetail.VisitLocationDetailViewModel";
    }
  }
}
