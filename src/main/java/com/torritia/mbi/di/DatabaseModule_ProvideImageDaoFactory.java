/*
 * Supplies an ImageDao through Dagger's Factory interface. get takes the PresellerRoomDatabase
 * from its provider and passes it, with the held DatabaseModule, to provideImageDao, which asks
 * the module for the DAO and throws when the module returns null.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.ImageDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideImageDaoFactory implements Factory<ImageDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_ProvideImageDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImageDao get() {
    // The database is fetched anew on every call rather than once in the constructor.
    return provideImageDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideImageDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_ProvideImageDaoFactory(module, databaseProvider);
  }

  public static ImageDao provideImageDao(DatabaseModule instance, PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageDao(database));
  }
}
