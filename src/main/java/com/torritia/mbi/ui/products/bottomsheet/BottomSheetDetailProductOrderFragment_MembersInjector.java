/*
 * Sets a Glide RequestManager on a BottomSheetDetailProductOrderFragment. The injector keeps a
 * provider. injectMembers takes one manager from that provider and passes it to injectGlide, which
 * writes it into the fragment's glide field.
 */
package com.torritia.mbi.ui.products.bottomsheet;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetDetailProductOrderFragment_MembersInjector implements MembersInjector<BottomSheetDetailProductOrderFragment> {
  private final Provider<RequestManager> glideProvider;

  public BottomSheetDetailProductOrderFragment_MembersInjector(
      Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<BottomSheetDetailProductOrderFragment> create(
      Provider<RequestManager> glideProvider) {
    return new BottomSheetDetailProductOrderFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(BottomSheetDetailProductOrderFragment instance) {
    // The provider is queried on every injection, so each fragment instance receives whatever
    // RequestManager the provider yields at that moment.
    injectGlide(instance, glideProvider.get());
  }

  /**
   * Writes the field directly, which works only because glide is not private. The field stays
   * unset until this runs.
   */
  public static void injectGlide(BottomSheetDetailProductOrderFragment instance,
      RequestManager glide) {
    instance.glide = glide;
  }
}
