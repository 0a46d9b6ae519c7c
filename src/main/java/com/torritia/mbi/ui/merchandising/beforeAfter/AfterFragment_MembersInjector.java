/*
 * Fills the glide field of an AfterFragment. injectMembers asks the stored provider for a
 * RequestManager and hands it to the static injectGlide, which assigns it.
 */
package com.torritia.mbi.ui.merchandising.beforeAfter;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterFragment_MembersInjector implements MembersInjector<AfterFragment> {
  private final Provider<RequestManager> glideProvider;

  public AfterFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<AfterFragment> create(Provider<RequestManager> glideProvider) {
    return new AfterFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(AfterFragment instance) {
    injectGlide(instance, glideProvider.get());
  }

  /**
   * The field is assigned directly, so glide cannot be private, and any value it already holds is
   * replaced.
   */
  public static void injectGlide(AfterFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
