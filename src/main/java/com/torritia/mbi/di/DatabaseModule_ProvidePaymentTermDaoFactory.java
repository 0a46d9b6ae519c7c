/*
 * Supplies a PaymentTermDao through Dagger's Factory interface. The module and the database
 * provider are fixed when the factory is built; each get resolves the PresellerRoomDatabase and
 * calls providePaymentTermDao, which forwards to the module.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.PaymentTermDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePaymentTermDaoFactory implements Factory<PaymentTermDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvidePaymentTermDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PaymentTermDao get() {
    return providePaymentTermDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvidePaymentTermDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePaymentTermDaoFactory(module, databaseProvider);
  }

  public static PaymentTermDao providePaymentTermDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // checkNotNullFromProvides throws NullPointerException on a null result, so callers never see
    // a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentTermDao(database));
  }
}
