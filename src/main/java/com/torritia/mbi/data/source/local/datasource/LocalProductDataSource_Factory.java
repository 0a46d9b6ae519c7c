/*
 * Turns a ProductDao provider into LocalProductDataSource objects. create and the constructor both
 * just wrap the provider, and get fetches a DAO on each call and builds a new data source through
 * newInstance.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.ProductDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalProductDataSource_Factory implements Factory<LocalProductDataSource> {
  private final Provider<ProductDao> productDaoProvider;

  public LocalProductDataSource_Factory(Provider<ProductDao> productDaoProvider) {
    this.productDaoProvider = productDaoProvider;
  }

  @Override
  public LocalProductDataSource get() {
    return newInstance(productDaoProvider.get());
  }

  public static LocalProductDataSource_Factory create(Provider<ProductDao> productDaoProvider) {
    return new LocalProductDataSource_Factory(productDaoProvider);
  }

  // This is the construction path get uses, and it can also be called with a ProductDao obtained
  // elsewhere.
  public static LocalProductDataSource newInstance(ProductDao productDao) {
    return new LocalProductDataSource(productDao);
  }
}
