/*
 * Fills an AbsentFragment's glide field with a Glide RequestManager taken from a provider whenever
 * injectMembers runs. The static injectGlide lets other code make the same assignment without an
 * injector instance.
 */
package com.torritia.mbi.ui.absent;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbsentFragment_MembersInjector implements MembersInjector<AbsentFragment> {
  private final Provider<RequestManager> glideProvider;

  public AbsentFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<AbsentFragment> create(Provider<RequestManager> glideProvider) {
    return new AbsentFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(AbsentFragment instance) {
    // The provider is asked on every call, so whether fragments share one RequestManager depends
    // on the provider passed in.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(AbsentFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
