/*
 * Supplies a MerchandisingDao through Dagger's Factory interface. get resolves the
 * PresellerRoomDatabase from the stored provider and hands it, with the stored DatabaseModule, to
 * provideMerchandisingDao, which delegates to the module.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.MerchandisingDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMerchandisingDaoFactory implements Factory<MerchandisingDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideMerchandisingDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MerchandisingDao get() {
    return provideMerchandisingDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideMerchandisingDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideMerchandisingDaoFactory(module, databaseProvider);
  }

  public static MerchandisingDao provideMerchandisingDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // A null DAO from the module ends in NullPointerException here, and this static form can be
    // called directly with any module and database.
    return Preconditions.checkNotNullFromProvides(instance.provideMerchandisingDao(database));
  }
}
