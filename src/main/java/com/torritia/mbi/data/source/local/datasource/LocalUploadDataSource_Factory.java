/*
 * Builds LocalUploadDataSource instances from an UploadDao provider. The provider is resolved
 * lazily on each get and its DAO handed to newInstance, so the factory keeps no data source
 * between calls.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.UploadDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalUploadDataSource_Factory implements Factory<LocalUploadDataSource> {
  private final Provider<UploadDao> uploadDaoProvider;

  public LocalUploadDataSource_Factory(Provider<UploadDao> uploadDaoProvider) {
    this.uploadDaoProvider = uploadDaoProvider;
  }

  @Override
  public LocalUploadDataSource get() {
    return newInstance(uploadDaoProvider.get());
  }

  public static LocalUploadDataSource_Factory create(Provider<UploadDao> uploadDaoProvider) {
    return new LocalUploadDataSource_Factory(uploadDaoProvider);
  }

  // Direct construction from an UploadDao, shared with get.
  public static LocalUploadDataSource newInstance(UploadDao uploadDao) {
    return new LocalUploadDataSource(uploadDao);
  }
}
