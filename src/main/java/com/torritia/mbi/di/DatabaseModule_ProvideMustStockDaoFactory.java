/*
 * Supplies a MustStockDao through Dagger's Factory interface. get pulls the PresellerRoomDatabase
 * from its provider and passes it, with the held DatabaseModule, to provideMustStockDao, which
 * asks the module for the DAO and throws if it is null.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.MustStockDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMustStockDaoFactory implements Factory<MustStockDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideMustStockDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MustStockDao get() {
    // Stores nothing between calls, so each call resolves the database and asks the module again.
    return provideMustStockDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideMustStockDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideMustStockDaoFactory(module, databaseProvider);
  }

  public static MustStockDao provideMustStockDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideMustStockDao(database));
  }
}
