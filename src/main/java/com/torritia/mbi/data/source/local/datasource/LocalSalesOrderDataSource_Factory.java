/*
 * Provides LocalSalesOrderDataSource objects from a SalesOrderDao provider. get obtains the DAO at
 * call time, not at construction, and delegates to newInstance, so the factory itself holds no
 * data source.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.SalesOrderDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalSalesOrderDataSource_Factory implements Factory<LocalSalesOrderDataSource> {
  private final Provider<SalesOrderDao> salesOrderDaoProvider;

  public LocalSalesOrderDataSource_Factory(Provider<SalesOrderDao> salesOrderDaoProvider) {
    this.salesOrderDaoProvider = salesOrderDaoProvider;
  }

  @Override
  public LocalSalesOrderDataSource get() {
    return newInstance(salesOrderDaoProvider.get());
  }

  public static LocalSalesOrderDataSource_Factory create(
      Provider<SalesOrderDao> salesOrderDaoProvider) {
    return new LocalSalesOrderDataSource_Factory(salesOrderDaoProvider);
  }

  // Builds directly from a DAO, for callers that already have one and do not need the provider.
  public static LocalSalesOrderDataSource newInstance(SalesOrderDao salesOrderDao) {
    return new LocalSalesOrderDataSource(salesOrderDao);
  }
}
