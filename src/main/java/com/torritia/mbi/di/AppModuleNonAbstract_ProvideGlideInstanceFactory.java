/*
 * Supplies Glide's RequestManager through Dagger's Factory interface. get takes a Context from its
 * provider and passes it, with the held AppModuleNonAbstract, to provideGlideInstance, which calls
 * the module and throws NullPointerException if the module returns null.
 */
package com.torritia.mbi.di;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleNonAbstract_ProvideGlideInstanceFactory implements Factory<RequestManager> {
  private final AppModuleNonAbstract module;

  private final Provider<Context> contextProvider;

  public AppModuleNonAbstract_ProvideGlideInstanceFactory(AppModuleNonAbstract module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    return provideGlideInstance(module, contextProvider.get());
  }

  public static AppModuleNonAbstract_ProvideGlideInstanceFactory create(
      AppModuleNonAbstract module, Provider<Context> contextProvider) {
    return new AppModuleNonAbstract_ProvideGlideInstanceFactory(module, contextProvider);
  }

  public static RequestManager provideGlideInstance(AppModuleNonAbstract instance, Context context) {
    // The static form lets a caller that already holds a module and a Context get the checked
    // result without building a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideGlideInstance(context));
  }
}
