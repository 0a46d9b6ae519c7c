/*
 * Fills the glide field of a BottomSheetAddOrderFragment. create wraps a RequestManager Provider,
 * and injectMembers takes one instance from it and passes it to injectGlide, which writes the
 * field directly.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetAddOrderFragment_MembersInjector implements MembersInjector<BottomSheetAddOrderFragment> {
  private final Provider<RequestManager> glideProvider;

  public BottomSheetAddOrderFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<BottomSheetAddOrderFragment> create(
      Provider<RequestManager> glideProvider) {
    return new BottomSheetAddOrderFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(BottomSheetAddOrderFragment instance) {
    // get() runs on every injection, so the provider's scope decides whether fragments share one
    // RequestManager.
    injectGlide(instance, glideProvider.get());
  }

  /**
   * Writes the field directly, so glide must not be private.
   */
  public static void injectGlide(BottomSheetAddOrderFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
