/*
 * Declares the single method through which a CustomerListFragment instance receives its
 * dependencies after it is created.
 */
package com.torritia.mbi.ui.visit.checkin.customer;

public interface CustomerListFragment_GeneratedInjector {
  void injectCustomerListFragment(CustomerListFragment customerListFragment);
}
