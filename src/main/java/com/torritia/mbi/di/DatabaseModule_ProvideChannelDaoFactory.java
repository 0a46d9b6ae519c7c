/*
 * Supplies a ChannelDao through Dagger's Factory interface. create and the constructor only store
 * the module and the database provider; the work happens in get, which resolves the
 * PresellerRoomDatabase and calls provideChannelDao.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.ChannelDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChannelDaoFactory implements Factory<ChannelDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideChannelDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideChannelDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChannelDaoFactory(module, databaseProvider);
  }

  public static ChannelDao provideChannelDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // The module's return value passes through checkNotNullFromProvides, which throws
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDao(database));
  }
}
