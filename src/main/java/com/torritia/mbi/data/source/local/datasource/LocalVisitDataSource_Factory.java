/*
 * Supplies LocalVisitDataSource instances on demand. The VisitDao provider is stored as given and
 * consulted on each get, and newInstance passes that DAO to the constructor. No instance is kept
 * between calls.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.VisitDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalVisitDataSource_Factory implements Factory<LocalVisitDataSource> {
  private final Provider<VisitDao> visitDaoProvider;

  public LocalVisitDataSource_Factory(Provider<VisitDao> visitDaoProvider) {
    this.visitDaoProvider = visitDaoProvider;
  }

  @Override
  public LocalVisitDataSource get() {
    return newInstance(visitDaoProvider.get());
  }

  public static LocalVisitDataSource_Factory create(Provider<VisitDao> visitDaoProvider) {
    return new LocalVisitDataSource_Factory(visitDaoProvider);
  }

  // Builds from a VisitDao directly, bypassing the provider.
  public static LocalVisitDataSource newInstance(VisitDao visitDao) {
    return new LocalVisitDataSource(visitDao);
  }
}
