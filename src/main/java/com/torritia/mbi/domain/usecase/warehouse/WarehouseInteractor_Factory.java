/*
 * Builds WarehouseInteractor objects for Dagger. Each get() takes an IWarehouseRepository from the
 * stored provider and passes it to newInstance, which runs the constructor, so every call returns
 * a new interactor.
 */
package com.torritia.mbi.domain.usecase.warehouse;

import com.torritia.mbi.domain.repository.IWarehouseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarehouseInteractor_Factory implements Factory<WarehouseInteractor> {
  private final Provider<IWarehouseRepository> warehouseRepositoryProvider;

  public WarehouseInteractor_Factory(Provider<IWarehouseRepository> warehouseRepositoryProvider) {
    this.warehouseRepositoryProvider = warehouseRepositoryProvider;
  }

  @Override
  public WarehouseInteractor get() {
    // The repository is fetched at call time rather than stored, so the provider's scoping decides
    // whether interactors share one repository.
    return newInstance(warehouseRepositoryProvider.get());
  }

  public static WarehouseInteractor_Factory create(
      Provider<IWarehouseRepository> warehouseRepositoryProvider) {
    return new WarehouseInteractor_Factory(warehouseRepositoryProvider);
  }

  public static WarehouseInteractor newInstance(IWarehouseRepository warehouseRepository) {
    return new WarehouseInteractor(warehouseRepository);
  }
}
