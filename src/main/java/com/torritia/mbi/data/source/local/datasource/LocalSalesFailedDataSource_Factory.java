/*
 * Creates LocalSalesFailedDataSource objects backed by SalesFailedReasonDao. The provider is
 * stored at construction and resolved again on every get, and its DAO goes through newInstance to
 * the constructor. A provider that hands out new DAOs therefore yields data sources that do not
 * share one.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.SalesFailedReasonDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalSalesFailedDataSource_Factory implements Factory<LocalSalesFailedDataSource> {
  private final Provider<SalesFailedReasonDao> salesFailedReasonDaoProvider;

  public LocalSalesFailedDataSource_Factory(
      Provider<SalesFailedReasonDao> salesFailedReasonDaoProvider) {
    this.salesFailedReasonDaoProvider = salesFailedReasonDaoProvider;
  }

  @Override
  public LocalSalesFailedDataSource get() {
    return newInstance(salesFailedReasonDaoProvider.get());
  }

  // Static entry point that does the same as the constructor, wrapping the given provider without
  // resolving it.
  public static LocalSalesFailedDataSource_Factory create(
      Provider<SalesFailedReasonDao> salesFailedReasonDaoProvider) {
    return new LocalSalesFailedDataSource_Factory(salesFailedReasonDaoProvider);
  }

  public static LocalSalesFailedDataSource newInstance(
      SalesFailedReasonDao salesFailedReasonDao) {
    return new LocalSalesFailedDataSource(salesFailedReasonDao);
  }
}
