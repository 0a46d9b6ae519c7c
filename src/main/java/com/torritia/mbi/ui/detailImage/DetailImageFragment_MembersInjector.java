/*
 * Injects a DetailImageFragment by assigning a RequestManager from the provider to its glide
 * field.
 */
package com.torritia.mbi.ui.detailImage;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailImageFragment_MembersInjector implements MembersInjector<DetailImageFragment> {
  private final Provider<RequestManager> glideProvider;

  public DetailImageFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<DetailImageFragment> create(Provider<RequestManager> glideProvider) {
    return new DetailImageFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(DetailImageFragment instance) {
    // Calls get() once per injection, so whether fragments share one RequestManager depends on the
    // provider's scope.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(DetailImageFragment instance, RequestManager glide) {
    // This writes the field directly, so glide needs at least package access.
    instance.glide = glide;
  }
}
