/*
 * Supplies LocalStockOutletDataSource objects, each built from a StockOutletDao taken from the
 * stored provider at the moment get is called. create and the constructor are interchangeable ways
 * to wrap that provider, and newInstance holds the single construction step.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.StockOutletDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalStockOutletDataSource_Factory implements Factory<LocalStockOutletDataSource> {
  private final Provider<StockOutletDao> stockOutletDaoProvider;

  public LocalStockOutletDataSource_Factory(Provider<StockOutletDao> stockOutletDaoProvider) {
    this.stockOutletDaoProvider = stockOutletDaoProvider;
  }

  @Override
  public LocalStockOutletDataSource get() {
    // Any exception thrown by the provider surfaces here, not when the factory is created.
    return newInstance(stockOutletDaoProvider.get());
  }

  public static LocalStockOutletDataSource_Factory create(
      Provider<StockOutletDao> stockOutletDaoProvider) {
    return new LocalStockOutletDataSource_Factory(stockOutletDaoProvider);
  }

  public static LocalStockOutletDataSource newInstance(StockOutletDao stockOutletDao) {
    return new LocalStockOutletDataSource(stockOutletDao);
  }
}
