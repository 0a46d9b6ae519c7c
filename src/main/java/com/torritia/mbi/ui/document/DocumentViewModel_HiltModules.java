/*
 * Registers DocumentViewModel with Dagger multibindings: KeyModule adds its class name to a set of
 * strings, and BindsModule maps that same name to the instance typed as ViewModel.
 */
package com.torritia.mbi.ui.document;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DocumentViewModel_HiltModules {
  private DocumentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.torritia.mbi.ui.document.DocumentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string in KeyModule exactly, or the name and the binding will not
     * pair up.
     */
    @Binds
    @IntoMap
    @StringKey("com.torritia.mbi.ui.document.DocumentViewModel")
    public abstract ViewModel binds(DocumentViewModel vm);
  }
}
