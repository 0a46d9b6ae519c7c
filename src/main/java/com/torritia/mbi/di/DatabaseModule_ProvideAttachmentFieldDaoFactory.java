/*
 * Supplies an AttachmentFieldDao through Dagger's Factory interface. get asks the database
 * provider for the PresellerRoomDatabase and forwards it, with the DatabaseModule given at
 * construction, to provideAttachmentFieldDao.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.AttachmentFieldDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAttachmentFieldDaoFactory implements Factory<AttachmentFieldDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideAttachmentFieldDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AttachmentFieldDao get() {
    // The database is resolved at call time, not at construction, so building the factory does not
    // open or create it.
    return provideAttachmentFieldDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideAttachmentFieldDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAttachmentFieldDaoFactory(module, databaseProvider);
  }

  public static AttachmentFieldDao provideAttachmentFieldDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // Rejects a null DAO from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAttachmentFieldDao(database));
  }
}
