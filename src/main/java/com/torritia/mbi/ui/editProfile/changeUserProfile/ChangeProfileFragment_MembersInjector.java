/*
 * Fills the glide field of a ChangeProfileFragment. injectMembers draws a RequestManager from the
 * held provider and passes it to the static injectGlide, which assigns the field directly. create
 * builds a new injector around a given provider.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeProfileFragment_MembersInjector implements MembersInjector<ChangeProfileFragment> {
  private final Provider<RequestManager> glideProvider;

  public ChangeProfileFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<ChangeProfileFragment> create(
      Provider<RequestManager> glideProvider) {
    return new ChangeProfileFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(ChangeProfileFragment instance) {
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(ChangeProfileFragment instance, RequestManager glide) {
    // A direct field write from another class, so the fragment's glide field cannot be private.
    instance.glide = glide;
  }
}
