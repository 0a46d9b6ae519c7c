/*
 * Yields a new LocalSurveyDataSource for each get call, using a SurveyDao drawn from the stored
 * provider at that moment. The static create mirrors the constructor, and newInstance performs the
 * only construction.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.SurveyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalSurveyDataSource_Factory implements Factory<LocalSurveyDataSource> {
  private final Provider<SurveyDao> surveyDaoProvider;

  public LocalSurveyDataSource_Factory(Provider<SurveyDao> surveyDaoProvider) {
    this.surveyDaoProvider = surveyDaoProvider;
  }

  @Override
  public LocalSurveyDataSource get() {
    return newInstance(surveyDaoProvider.get());
  }

  // Wraps the provider without resolving it.
  public static LocalSurveyDataSource_Factory create(Provider<SurveyDao> surveyDaoProvider) {
    return new LocalSurveyDataSource_Factory(surveyDaoProvider);
  }

  public static LocalSurveyDataSource newInstance(SurveyDao surveyDao) {
    return new LocalSurveyDataSource(surveyDao);
  }
}
