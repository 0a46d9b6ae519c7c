/*
 * Builds LocalMustStockDataSource instances for the Dagger graph from a provider of MustStockDao.
 * The constructor or create only stores the provider. Each call to get pulls a DAO from it and
 * passes it to newInstance, so no data source is cached here.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.MustStockDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalMustStockDataSource_Factory implements Factory<LocalMustStockDataSource> {
  private final Provider<MustStockDao> mustStockDaoProvider;

  public LocalMustStockDataSource_Factory(Provider<MustStockDao> mustStockDaoProvider) {
    this.mustStockDaoProvider = mustStockDaoProvider;
  }

  @Override
  public LocalMustStockDataSource get() {
    return newInstance(mustStockDaoProvider.get());
  }

  public static LocalMustStockDataSource_Factory create(
      Provider<MustStockDao> mustStockDaoProvider) {
    return new LocalMustStockDataSource_Factory(mustStockDaoProvider);
  }

  // Builds the data source directly from a DAO already in hand, skipping the provider.
  public static LocalMustStockDataSource newInstance(MustStockDao mustStockDao) {
    return new LocalMustStockDataSource(mustStockDao);
  }
}
