/*
 * Supplies a ProductDao through Dagger's Factory interface. get fetches the PresellerRoomDatabase
 * from its provider and passes it, with the held DatabaseModule, to provideProductDao, which asks
 * the module for the DAO and throws when it is null.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;
import com.torritia.mbi.data.source.local.room.ProductDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideProductDaoFactory implements Factory<ProductDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideProductDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProductDao get() {
    // The provider is consulted on every call, so building the factory does not resolve the
    // database.
    return provideProductDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideProductDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideProductDaoFactory(module, databaseProvider);
  }

  public static ProductDao provideProductDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductDao(database));
  }
}
