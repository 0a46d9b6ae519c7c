/*
 * Fills CheckInFragment's glide field: injectMembers pulls one RequestManager from the stored
 * provider and passes it to the static injectGlide.
 */
package com.torritia.mbi.ui.visit.checkin;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckInFragment_MembersInjector implements MembersInjector<CheckInFragment> {
  private final Provider<RequestManager> glideProvider;

  public CheckInFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<CheckInFragment> create(Provider<RequestManager> glideProvider) {
    return new CheckInFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(CheckInFragment instance) {
    injectGlide(instance, glideProvider.get());
  }

  // Assigns the field directly, so glide cannot be private in CheckInFragment, and it stays unset
  // until injection runs; being static, it also accepts a value supplied without a provider.
  public static void injectGlide(CheckInFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
