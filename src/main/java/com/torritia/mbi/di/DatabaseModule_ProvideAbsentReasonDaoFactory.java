/*
 * Supplies an AbsentReasonDao through Dagger's Factory interface. The module and the database
 * provider are fixed at construction; each get fetches the PresellerRoomDatabase and hands it to
 * provideAbsentReasonDao, which delegates to the module.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.AbsentReasonDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAbsentReasonDaoFactory implements Factory<AbsentReasonDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideAbsentReasonDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AbsentReasonDao get() {
    return provideAbsentReasonDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideAbsentReasonDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAbsentReasonDaoFactory(module, databaseProvider);
  }

  public static AbsentReasonDao provideAbsentReasonDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideAbsentReasonDao(database));
  }
}
