/*
 * Produces LocalWarehouseDataSource objects from a WarehouseDao provider. get resolves the
 * provider per call and delegates to newInstance, and create is the static form of the
 * constructor.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.WarehouseDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalWarehouseDataSource_Factory implements Factory<LocalWarehouseDataSource> {
  private final Provider<WarehouseDao> warehouseDaoProvider;

  public LocalWarehouseDataSource_Factory(Provider<WarehouseDao> warehouseDaoProvider) {
    this.warehouseDaoProvider = warehouseDaoProvider;
  }

  @Override
  public LocalWarehouseDataSource get() {
    // Any exception thrown by the provider appears here on get, not when the factory is built.
    return newInstance(warehouseDaoProvider.get());
  }

  public static LocalWarehouseDataSource_Factory create(
      Provider<WarehouseDao> warehouseDaoProvider) {
    return new LocalWarehouseDataSource_Factory(warehouseDaoProvider);
  }

  public static LocalWarehouseDataSource newInstance(WarehouseDao warehouseDao) {
    return new LocalWarehouseDataSource(warehouseDao);
  }
}
