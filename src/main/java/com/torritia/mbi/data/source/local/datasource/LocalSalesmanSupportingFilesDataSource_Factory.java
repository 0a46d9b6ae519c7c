/*
 * Produces LocalSalesmanSupportingFilesDataSource instances from a SalesmanSupportingFileDao
 * provider. Construction only records the provider. Each get resolves it then and passes the DAO
 * to newInstance, which calls the data source constructor. Because nothing is cached, calling get
 * twice on one factory creates two data sources.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.SalesmanSupportingFileDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalSalesmanSupportingFilesDataSource_Factory implements Factory<LocalSalesmanSupportingFilesDataSource> {
  // Kept final so the same provider backs every get call for the factory's lifetime.
  private final Provider<SalesmanSupportingFileDao> salesmanSupportingFileDaoProvider;

  public LocalSalesmanSupportingFilesDataSource_Factory(
      Provider<SalesmanSupportingFileDao> salesmanSupportingFileDaoProvider) {
    this.salesmanSupportingFileDaoProvider = salesmanSupportingFileDaoProvider;
  }

  @Override
  public LocalSalesmanSupportingFilesDataSource get() {
    return newInstance(salesmanSupportingFileDaoProvider.get());
  }

  public static LocalSalesmanSupportingFilesDataSource_Factory create(
      Provider<SalesmanSupportingFileDao> salesmanSupportingFileDaoProvider) {
    return new LocalSalesmanSupportingFilesDataSource_Factory(salesmanSupportingFileDaoProvider);
  }

  // This is the construction get uses, and it is available without a provider.
  public static LocalSalesmanSupportingFilesDataSource newInstance(
      SalesmanSupportingFileDao salesmanSupportingFileDao) {
    return new LocalSalesmanSupportingFilesDataSource(salesmanSupportingFileDao);
  }
}
