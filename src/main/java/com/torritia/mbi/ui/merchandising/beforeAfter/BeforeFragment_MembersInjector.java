/*
 * Sets the glide field of a BeforeFragment. injectMembers fetches a RequestManager from the
 * provider given at construction and passes it to the static injectGlide.
 */
package com.torritia.mbi.ui.merchandising.beforeAfter;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeforeFragment_MembersInjector implements MembersInjector<BeforeFragment> {
  private final Provider<RequestManager> glideProvider;

  public BeforeFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<BeforeFragment> create(Provider<RequestManager> glideProvider) {
    return new BeforeFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(BeforeFragment instance) {
    injectGlide(instance, glideProvider.get());
  }

  /**
   * The field is written directly, so glide cannot be private, and a second call overwrites the
   * first RequestManager.
   */
  public static void injectGlide(BeforeFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
