/*
 * Fills the glide field of a SurveyReadOnlyFragment with a RequestManager from a provider when
 * Dagger injects its members.
 */
package com.torritia.mbi.ui.survey.surveyType;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyReadOnlyFragment_MembersInjector implements MembersInjector<SurveyReadOnlyFragment> {
  private final Provider<RequestManager> glideProvider;

  public SurveyReadOnlyFragment_MembersInjector(Provider<RequestManager> glideProvider) {
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<SurveyReadOnlyFragment> create(
      Provider<RequestManager> glideProvider) {
    return new SurveyReadOnlyFragment_MembersInjector(glideProvider);
  }

  @Override
  public void injectMembers(SurveyReadOnlyFragment instance) {
    // Fetches from the provider on each injection, so each fragment gets the instance that the
    // provider's scope allows.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(SurveyReadOnlyFragment instance, RequestManager glide) {
    // A direct field write, so glide stays unset until injection runs.
    instance.glide = glide;
  }
}
