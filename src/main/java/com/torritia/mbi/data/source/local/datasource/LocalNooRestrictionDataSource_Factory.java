/*
 * Builds LocalNooRestrictionDataSource instances from two providers, one for NooRestrictionDao and
 * one for AttachmentFieldDao. Both providers are stored untouched at construction. Each get call
 * asks both for a DAO and hands them to newInstance, which calls the data source constructor, so
 * every get yields a new object.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.AttachmentFieldDao;
import com.torritia.mbi.data.source.local.room.NooRestrictionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalNooRestrictionDataSource_Factory implements Factory<LocalNooRestrictionDataSource> {
  private final Provider<NooRestrictionDao> nooRestrictionDaoProvider;

  private final Provider<AttachmentFieldDao> attachmentFieldDaoProvider;

  public LocalNooRestrictionDataSource_Factory(
      Provider<NooRestrictionDao> nooRestrictionDaoProvider,
      Provider<AttachmentFieldDao> attachmentFieldDaoProvider) {
    this.nooRestrictionDaoProvider = nooRestrictionDaoProvider;
    this.attachmentFieldDaoProvider = attachmentFieldDaoProvider;
  }

  @Override
  public LocalNooRestrictionDataSource get() {
    // Java evaluates arguments left to right, so the NooRestrictionDao provider is asked before
    // the AttachmentFieldDao provider. The pair must stay in the order newInstance declares.
    return newInstance(nooRestrictionDaoProvider.get(), attachmentFieldDaoProvider.get());
  }

  public static LocalNooRestrictionDataSource_Factory create(
      Provider<NooRestrictionDao> nooRestrictionDaoProvider,
      Provider<AttachmentFieldDao> attachmentFieldDaoProvider) {
    return new LocalNooRestrictionDataSource_Factory(nooRestrictionDaoProvider, attachmentFieldDaoProvider);
  }

  public static LocalNooRestrictionDataSource newInstance(NooRestrictionDao nooRestrictionDao,
      AttachmentFieldDao attachmentFieldDao) {
    return new LocalNooRestrictionDataSource(nooRestrictionDao, attachmentFieldDao);
  }
}
