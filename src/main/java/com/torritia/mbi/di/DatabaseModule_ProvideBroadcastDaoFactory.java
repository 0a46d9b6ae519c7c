/*
 * Supplies a BroadcastDao through Dagger's Factory interface. get pulls the PresellerRoomDatabase
 * from its provider and passes it, with the held DatabaseModule, to provideBroadcastDao, which
 * asks the module for the DAO and throws if the result is null.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.BroadcastDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBroadcastDaoFactory implements Factory<BroadcastDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideBroadcastDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BroadcastDao get() {
    // Each call repeats the database lookup and the module call, since this class stores no
    // result.
    return provideBroadcastDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideBroadcastDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBroadcastDaoFactory(module, databaseProvider);
  }

  public static BroadcastDao provideBroadcastDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastDao(database));
  }
}
