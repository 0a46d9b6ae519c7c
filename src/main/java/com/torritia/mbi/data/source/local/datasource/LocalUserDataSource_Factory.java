/*
 * Creates LocalUserDataSource objects from a UserDao provider. It asks the provider for a DAO on
 * every get and passes it to newInstance, which calls the data source constructor.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalUserDataSource_Factory implements Factory<LocalUserDataSource> {
  // Final, so every get on one factory draws from the same provider.
  private final Provider<UserDao> userDaoProvider;

  public LocalUserDataSource_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public LocalUserDataSource get() {
    return newInstance(userDaoProvider.get());
  }

  public static LocalUserDataSource_Factory create(Provider<UserDao> userDaoProvider) {
    return new LocalUserDataSource_Factory(userDaoProvider);
  }

  public static LocalUserDataSource newInstance(UserDao userDao) {
    return new LocalUserDataSource(userDao);
  }
}
