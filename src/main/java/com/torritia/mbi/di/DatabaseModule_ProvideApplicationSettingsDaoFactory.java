/*
 * Supplies an ApplicationSettingsDao through Dagger's Factory interface. get resolves the
 * PresellerRoomDatabase from its provider on each call and passes it, with the held
 * DatabaseModule, to provideApplicationSettingsDao, which asks the module for the DAO.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.ApplicationSettingsDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideApplicationSettingsDaoFactory implements Factory<ApplicationSettingsDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideApplicationSettingsDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ApplicationSettingsDao get() {
    return provideApplicationSettingsDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideApplicationSettingsDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideApplicationSettingsDaoFactory(module, databaseProvider);
  }

  public static ApplicationSettingsDao provideApplicationSettingsDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    // A null result from the module raises NullPointerException here instead of being returned,
    // and the static form works without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationSettingsDao(database));
  }
}
