/*
 * Supplies a HistoryDao through Dagger's Factory interface. The constructor stores a
 * DatabaseModule and a database provider; get resolves the PresellerRoomDatabase and calls
 * provideHistoryDao, which forwards to the module.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.HistoryDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHistoryDaoFactory implements Factory<HistoryDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideHistoryDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HistoryDao get() {
    return provideHistoryDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideHistoryDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideHistoryDaoFactory(module, databaseProvider);
  }

  public static HistoryDao provideHistoryDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null, so a
    // HistoryDao handed out is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryDao(database));
  }
}
