/*
 * Sets a Retrofit instance on a SplashActivity. The injector holds a provider. injectMembers takes
 * one Retrofit from it and hands it to injectRetrofit, which assigns the activity's retrofit
 * field.
 */
package com.torritia.mbi.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public SplashActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<Retrofit> retrofitProvider) {
    return new SplashActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The provider is asked once for each activity that is injected.
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * Direct field assignment relies on retrofit not being private. The activity sees null there
   * until injection has run.
   */
  public static void injectRetrofit(SplashActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
