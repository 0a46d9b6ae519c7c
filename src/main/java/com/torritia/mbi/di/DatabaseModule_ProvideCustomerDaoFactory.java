/*
 * Supplies a CustomerDao through Dagger's Factory interface. get resolves the
 * PresellerRoomDatabase from its provider and passes it, with the held DatabaseModule, to
 * provideCustomerDao, which asks the module for the DAO and throws if it is null.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.CustomerDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCustomerDaoFactory implements Factory<CustomerDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideCustomerDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CustomerDao get() {
    // Holds no cache: repeated calls each fetch the database and call the module again.
    return provideCustomerDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideCustomerDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCustomerDaoFactory(module, databaseProvider);
  }

  public static CustomerDao provideCustomerDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDao(database));
  }
}
