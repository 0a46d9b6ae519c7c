/*
 * Supplies LocalPaymentTermDataSource objects on demand from a stored PaymentTermDao provider. get
 * resolves the provider at call time and forwards the DAO to newInstance, so each call creates a
 * separate data source.
 */
package com.torritia.mbi.data.source.local.datasource;

import com.torritia.mbi.data.source.local.room.PaymentTermDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LocalPaymentTermDataSource_Factory implements Factory<LocalPaymentTermDataSource> {
  private final Provider<PaymentTermDao> paymentTermDaoProvider;

  // Only stores the provider; no DAO is requested until get runs.
  public LocalPaymentTermDataSource_Factory(Provider<PaymentTermDao> paymentTermDaoProvider) {
    this.paymentTermDaoProvider = paymentTermDaoProvider;
  }

  @Override
  public LocalPaymentTermDataSource get() {
    return newInstance(paymentTermDaoProvider.get());
  }

  public static LocalPaymentTermDataSource_Factory create(
      Provider<PaymentTermDao> paymentTermDaoProvider) {
    return new LocalPaymentTermDataSource_Factory(paymentTermDaoProvider);
  }

  public static LocalPaymentTermDataSource newInstance(PaymentTermDao paymentTermDao) {
    return new LocalPaymentTermDataSource(paymentTermDao);
  }
}
