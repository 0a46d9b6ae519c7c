/*
 * Fills the glide field of a DetailVisitFragment with a Glide RequestManager. injectMembers() asks
 * the stored provider for a RequestManager and hands it to injectGlide().
 */
package com.torritia.mbi.ui.visit.detailcallplan;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailVisitFragment_MembersInjector implements MembersInjector<DetailVisitFragment> {
  private final Provider<RequestManager> glideProvider;

  public DetailVisitFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<DetailVisitFragment> create(
      Provider<RequestManager> glideProvider) {
    return new DetailVisitFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(DetailVisitFragment instance) {
    injectGlide(instance, glideProvider.get());
  }

  /**
   * Assigns the field directly, so glide must stay visible to this package. Being static, it can
   * also be called without an injector instance.
   */
  public static void injectGlide(DetailVisitFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
