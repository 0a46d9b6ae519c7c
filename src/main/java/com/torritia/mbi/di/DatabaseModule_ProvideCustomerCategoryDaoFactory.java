/*
 * Supplies a CustomerCategoryDao through Dagger's Factory interface. get fetches the
 * PresellerRoomDatabase from its provider and passes it, with the stored DatabaseModule, to
 * provideCustomerCategoryDao, which delegates to the module and rejects a null DAO.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.CustomerCategoryDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCustomerCategoryDaoFactory implements Factory<CustomerCategoryDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideCustomerCategoryDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CustomerCategoryDao get() {
    // The provider is queried on every call, so whatever database instance it returns at that
    // moment is used.
    return provideCustomerCategoryDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideCustomerCategoryDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCustomerCategoryDaoFactory(module, databaseProvider);
  }

  public static CustomerCategoryDao provideCustomerCategoryDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerCategoryDao(database));
  }
}
