/*
 * Sets the Glide RequestManager field of a BottomSheetAddStockFragment when Dagger injects its
 * members, taking the value from a provider.
 */
package com.torritia.mbi.ui.stockOutlet.bottomsheet;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetAddStockFragment_MembersInjector implements MembersInjector<BottomSheetAddStockFragment> {
  private final Provider<RequestManager> glideProvider;

  public BottomSheetAddStockFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<BottomSheetAddStockFragment> create(
      Provider<RequestManager> glideProvider) {
    return new BottomSheetAddStockFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(BottomSheetAddStockFragment instance) {
    // The provider is asked on every injection, so the binding's scope decides whether fragments
    // share one RequestManager.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(BottomSheetAddStockFragment instance, RequestManager glide) {
    // Assigns the field directly, so glide must stay visible to this package.
    instance.glide = glide;
  }
}
