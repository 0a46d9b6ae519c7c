/*
 * Supplies LocalProductPromotionDataSource instances through Dagger's Factory interface. The
 * single ProductPromotionDao provider is kept as given. Each get call resolves it and passes the
 * result to newInstance, which runs the data source constructor. Nothing is memoised, so repeated
 * get calls produce distinct objects.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.ProductPromotionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalProductPromotionDataSource_Factory implements Factory<LocalProductPromotionDataSource> {
  private final Provider<ProductPromotionDao> productPromotionDaoProvider;

  public LocalProductPromotionDataSource_Factory(
      Provider<ProductPromotionDao> productPromotionDaoProvider) {
    this.productPromotionDaoProvider = productPromotionDaoProvider;
  }

  @Override
  public LocalProductPromotionDataSource get() {
    return newInstance(productPromotionDaoProvider.get());
  }

  // Static equivalent of the constructor; the provider is wrapped, not resolved.
  public static LocalProductPromotionDataSource_Factory create(
      Provider<ProductPromotionDao> productPromotionDaoProvider) {
    return new LocalProductPromotionDataSource_Factory(productPromotionDaoProvider);
  }

  public static LocalProductPromotionDataSource newInstance(ProductPromotionDao productPromotionDao) {
    return new LocalProductPromotionDataSource(productPromotionDao);
  }
}
