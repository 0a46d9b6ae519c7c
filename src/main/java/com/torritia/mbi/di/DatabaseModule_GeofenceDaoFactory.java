/*
 * Supplies a GeofenceDao through Dagger's Factory interface. get pulls the PresellerRoomDatabase
 * from its provider and passes it, with the held DatabaseModule, to geofenceDao, which asks the
 * module for the DAO and throws if the result is null.
 */
package com.torritia.mbi.di;

import com.torritia.mbi.data.source.local.room.GeofenceDao;
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_GeofenceDaoFactory implements Factory<GeofenceDao> {
  private final DatabaseModule module;

  private final Provider<PresellerRoomDatabase> databaseProvider;

  public DatabaseModule_GeofenceDaoFactory(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GeofenceDao get() {
    // Nothing is cached here, so each call fetches the database again and asks the module again.
    return geofenceDao(module, databaseProvider.get());
  }

  public static DatabaseModule_GeofenceDaoFactory create(DatabaseModule module,
      Provider<PresellerRoomDatabase> databaseProvider) {
    return new DatabaseModule_GeofenceDaoFactory(module, databaseProvider);
  }

  public static GeofenceDao geofenceDao(DatabaseModule instance,
      PresellerRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.geofenceDao(database));
  }
}
