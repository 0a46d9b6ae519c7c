/*
 * Injects a ProfileFragment by assigning a RequestManager from the provider to its glide field.
 */
package com.torritia.mbi.ui.dashboard.profile;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<RequestManager> glideProvider;

  public ProfileFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<RequestManager> glideProvider) {
    return new ProfileFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Calls get() once per injection, so whether fragments share one RequestManager depends on the
    // provider's scope.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(ProfileFragment instance, RequestManager glide) {
    // This writes the field directly, so glide needs at least package access.
    instance.glide = glide;
  }
}
